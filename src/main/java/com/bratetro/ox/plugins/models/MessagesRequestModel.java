package com.bratetro.ox.plugins.models;

import java.util.List;

/**
 * Plain request body for fetching one chat's messages by their index numbers; not a Realm entity.
 */
public class MessagesRequestModel {
    private Integer chatId;
    /**
     * No default: an unset list is null, not empty.
     */
    private List<Integer> indexNumbers;

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public List<Integer> getIndexNumbers() {
        return indexNumbers;
    }

    public void setIndexNumbers(List<Integer> indexNumbers) {
        this.indexNumbers = indexNumbers;
    }
}
