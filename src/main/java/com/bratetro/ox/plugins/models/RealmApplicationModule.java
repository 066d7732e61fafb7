/*
 * Declares a Realm schema module naming the model classes that a realm configured with it can
 * hold.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.base.RealmInteger;
import com.bratetro.ox.plugins.models.base.RealmString;

import io.realm.annotations.RealmModule;

/**
 * With allClasses false only the listed classes join the schema, so a new model must be added here
 * before it can be stored; UserPrincipal is absent and belongs to the authorization module.
 */
@RealmModule(
        allClasses = false,

        classes = {
                RealmString.class
                ,RealmInteger.class
                ,ConversationPersonGet.class
                ,GroupByPersonModel.class
                ,MessagesHistoryModel.class
                ,PersonRolesModel.class
                ,AuthorizedPersonModel.class
                ,ProgramInfoListModel.class
                ,ProgramByPersonModel.class
                ,ChangePasswordModel.class
                ,PersonMessageModel.class
                ,ContactByPersonModel.class
                ,PostFileModel.class
                ,MobileIndexVersionModel.class
                ,ChunkModel.class
                ,ForgotPasswordModel.class
                ,MessageModel.class
                ,AttachmentModel.class

        }//here we put all models

)
public class RealmApplicationModule {
}
