package com.tencent.pengyou.manager;

import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.MessageRecordInfo;

/**
 * A sent chat message kept until the server answers: its stored row and its recent-chat entry.
 */
public final class ModelPair {

    private final MessageRecordInfo profile;

    private final ChatMessageInfo detail;

    public ModelPair(MessageRecordInfo profile, ChatMessageInfo detail) {
        this.profile = profile;
        this.detail = detail;
    }

    public final MessageRecordInfo getProfile() {
        return profile;
    }

    public final ChatMessageInfo getDetail() {
        return detail;
    }

    /** Stamps both with the time the server gave the message. */
    public final void setFlag(int serverTime) {
        if (profile != null) {
            profile.time = serverTime;
        }
        if (detail != null) {
            detail.time = serverTime;
        }
    }
}
