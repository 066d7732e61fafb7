/*
 * Carries one chat sync payload as plain Java fields with getters and setters, not as a Realm
 * object. It holds the authorized person; their contacts, conversations, groups and programs;
 * mobile index versions; a sync version; the last messages update time; and a list of message ids.
 * Nothing here validates or links these values, and every field stays null until its setter is
 * called.
 */
package com.bratetro.ox.plugins.models;

import java.util.List;

public class MobileChatSyncModel {
    private AuthorizedPersonModel authorizedPerson;
    private List<ContactByPersonModel> contacts;
    private List<ConversationPersonGet> conversations;
    private List<GroupByPersonModel> groups;
    /**
     * A boxed Long that is null when no value was set, so check it before unboxing.
     */
    private Long lastMessagesUpdateTime;
    private List<MobileIndexVersionModel> mobileIndexVersions;
    private List<ProgramByPersonModel> programs;
    /**
     * Like the lists, a boxed value that stays null until set.
     */
    private Integer syncVersion;
    private List<Integer> updateMessageIds;

    /**
     * Getters return the stored references themselves, so callers that modify a returned list
     * change this object's data.
     */
    public AuthorizedPersonModel getAuthorizedPerson() {
        return authorizedPerson;
    }

    public void setAuthorizedPerson(AuthorizedPersonModel authorizedPerson) {
        this.authorizedPerson = authorizedPerson;
    }

    public List<ContactByPersonModel> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactByPersonModel> contacts) {
        this.contacts = contacts;
    }

    public List<ConversationPersonGet> getConversations() {
        return conversations;
    }

    public void setConversations(List<ConversationPersonGet> conversations) {
        this.conversations = conversations;
    }

    public List<GroupByPersonModel> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupByPersonModel> groups) {
        this.groups = groups;
    }

    public Long getLastMessagesUpdateTime() {
        return lastMessagesUpdateTime;
    }

    public void setLastMessagesUpdateTime(Long lastMessagesUpdateTime) {
        this.lastMessagesUpdateTime = lastMessagesUpdateTime;
    }

    public List<MobileIndexVersionModel> getMobileIndexVersions() {
        return mobileIndexVersions;
    }

    public void setMobileIndexVersions(List<MobileIndexVersionModel> mobileIndexVersions) {
        this.mobileIndexVersions = mobileIndexVersions;
    }

    public List<ProgramByPersonModel> getPrograms() {
        return programs;
    }

    public void setPrograms(List<ProgramByPersonModel> programs) {
        this.programs = programs;
    }

    public Integer getSyncVersion() {
        return syncVersion;
    }

    public void setSyncVersion(Integer syncVersion) {
        this.syncVersion = syncVersion;
    }

    public List<Integer> getUpdateMessageIds() {
        return updateMessageIds;
    }

    /**
     * Stores the given list by reference, with null allowed.
     */
    public void setUpdateMessageIds(List<Integer> updateMessageIds) {
        this.updateMessageIds = updateMessageIds;
    }
}
