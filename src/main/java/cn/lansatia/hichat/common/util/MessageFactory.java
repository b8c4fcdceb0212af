/*
 * Takes a Message from the pool and falls back to a new one if obtain returns null.
 */
package cn.lansatia.hichat.common.util;

import android.os.Message;

public class MessageFactory
{
    public static Message obtainMessage()
    {
        Message msg = Message.obtain();
        return msg == null ? new Message() : msg;
    }
}
