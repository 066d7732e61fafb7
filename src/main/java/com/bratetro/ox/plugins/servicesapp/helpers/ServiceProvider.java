/*
 * Hands out one lazily created instance of each app service, kept for the life of the provider.
 * The static instance method keeps a single shared provider. Services that need an Android Context
 * receive the one stored by that provider, and the rest are built without one. Each getter creates
 * its service on the first call and returns that same object afterwards.
 */
package com.bratetro.ox.plugins.servicesapp.helpers;

import android.content.Context;

import com.bratetro.ox.plugins.services.AuthorizationService;
import com.bratetro.ox.plugins.services.ProgramService;
import com.bratetro.ox.plugins.servicesapp.ContactService;
import com.bratetro.ox.plugins.servicesapp.ConversationService;
import com.bratetro.ox.plugins.servicesapp.FileService;
import com.bratetro.ox.plugins.servicesapp.GroupService;
import com.bratetro.ox.plugins.servicesapp.MessageHistoryService;
import com.bratetro.ox.plugins.servicesapp.MessageService;

public class ServiceProvider { // SINGLETON

    private Context context;
    private static ServiceProvider provider = null;

    private AuthorizationService _authorizationService;
    private ProgramService _programService;

    private ContactService _contactService;
    private ConversationService _conversationService;
    private GroupService _groupService;
    private MessageService _messageService;
    private MessageHistoryService _messageHistoryService;
    private FileService _fileService;

    public static ServiceProvider instance(Context context) {
        // Only the first call's context is stored; the context passed to any later call is
        // ignored.
        if(provider == null) provider = new ServiceProvider(context);
        return provider;
    }

    /**
     * Public, so direct construction makes a separate provider with its own cached services, apart
     * from the shared one.
     */
    public ServiceProvider(Context context) {
        this.context = context;
    }

    public AuthorizationService authorizationService() {
        if(_authorizationService == null) _authorizationService = new AuthorizationService(context);
        return _authorizationService;
    }

    public ProgramService programService() {
        if(_programService == null) _programService = new ProgramService();
        return _programService;
    }

    // CHAT SERVICE

    public ContactService contactService() {
        if(_contactService == null) _contactService = new ContactService();
        return _contactService;
    }

    public ConversationService conversationService() {
        if(_conversationService == null) _conversationService = new ConversationService();
        return _conversationService;
    }

    public GroupService groupService() {
        if(_groupService == null) _groupService = new GroupService();
        return _groupService;
    }

    public MessageService messageService() {
        // MessageService uses this context for its network checks.
        if(_messageService == null) _messageService = new MessageService(context);
        return _messageService;
    }

    public MessageHistoryService messageHistoryService() {
        if(_messageHistoryService == null) _messageHistoryService = new MessageHistoryService(context);
        return _messageHistoryService;
    }

    public FileService fileService()
    {
        if(_fileService == null) _fileService = new FileService(context);
        return _fileService;
    }



}
