/*
 * Chooses a Message subclass from the type of a TIM message's first element. Text and Face both
 * become TextMessage, and any type not listed returns null, so callers must check for null. Only
 * element 0 is inspected, so a message with several elements is classified by its first.
 */
package com.welrolio.cloud.main.chat.model;

import com.tencent.TIMElem;
import com.tencent.TIMMessage;

/**
 * 消息工厂类，不同TIM返回的不同消息类型生成不同的消息对象
 */

public class MessageFactory {

    /**
     * A private constructor means the class is used only through its static method.
     */
    private MessageFactory() {
        // Hide constructor
    }

	/**
	 * @param message 新消息
	 * @return 消息对象
     */
    public static Message getMessage(TIMMessage message) {

        TIMElem elem = message.getElement(0);
        switch (elem.getType()) {
            case Text:
                return new TextMessage(message);
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                return new CustomMessage(message);
            // Null here means the element type is not supported as a chat message.
            default:
                return null;
        }
    }
}
