/*
 * Keeps chat conversations in the app realm for the signed-in person. The reads first get the
 * current user, which throws UnauthorizedException when nobody is signed in. They then match
 * conversations whose pipe-delimited personIdsString contains that person's id. The writers join
 * the caller's transaction or run their own, and updateConversation moves a chat's last-message
 * fields forward as messages arrive.
 */
package com.bratetro.ox.plugins.servicesapp;

import com.bratetro.ox.plugins.models.ConversationPersonGet;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.services.base.BaseService;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;

import io.realm.Realm;

import java.util.List;

public class ConversationService extends BaseService {

    public List<ConversationPersonGet> getChats() throws UnauthorizedException {
        Integer personId = getCurrentUser().getPersonID();
        Realm realm = getAppRealm();
        // The id is wrapped in pipes so that, for example, person 12 matches "|12|" inside
        // "|5|12|" but not inside "|112|".
        String personString = "|" + personId + "|";
        List<ConversationPersonGet> result = realm.copyFromRealm(
                realm.where(ConversationPersonGet.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .contains("personIdsString", personString)
                        .findAll());
        realm.close();
        return result;
    }

    public int getUnreadCount() throws UnauthorizedException {
        Integer personId = getCurrentUser().getPersonID();
        Realm realm = getAppRealm();
        String personString = "|" + personId + "|";
        // Sums unreadCount over the person's conversations that are neither hidden nor deleted;
        // with no matching rows the sum is zero.
        int result = realm.where(ConversationPersonGet.class)
                .equalTo("isPermanentlyDeleted", false)
                .equalTo("isHide", false)
                .contains("personIdsString", personString)
                .findAll()
                .sum("unreadCount")
                .intValue();

        realm.close();
        return result;
    }

    public void addToRealm(Realm realm, ConversationPersonGet chat) {
        if (chat != null && realm != null) {
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }

            CompoundHelper.generateCompoundId(chat);
            realm.copyToRealmOrUpdate(chat);

            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }

    public void updateConversation(Realm realm, MessageModel message, boolean isAdd) {
        if (message != null && realm != null) {
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }

            ConversationPersonGet chat = realm.where(ConversationPersonGet.class)
                    .equalTo("id", message.getConversationId())
                    .findFirst();

            // Only a message at or beyond the chat's last index updates it, so an older message
            // arriving late never replaces newer last-message data; an equal index rewrites the
            // fields in place.
            if (chat != null && chat.getLastIndexNumber() <= message.getIndexNumber()) {

                // Update last message info
                chat.setLastIndexNumber(message.getIndexNumber());
                chat.setLastText(message.getBody());
                chat.setLastTimeStampUtc(message.getCreateTime());

                // Increase unread count
                chat.setUnreadCount(isAdd ? chat.getUnreadCount() + 1 : chat.getUnreadCount() + 0);

            }

            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }

    /**
     * Batch form of the single-chat add; here the ids for the whole list are generated before the
     * transaction starts.
     */
    public void addToRealm(Realm realm, List<ConversationPersonGet> chats) {
        if (chats != null && realm != null) {
            CompoundHelper.generateCompoundId(chats);
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }
            realm.copyToRealmOrUpdate(chats);
            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }
}
