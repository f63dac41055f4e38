package com.alibaba.wukong.idl.im.models;

import unnamed.ChatMessageIdl;

/**
 * IDL model: a message sent along with a group operation (a notice or a system message); the
 * server stores it like any other message.
 */
public class SendMessageModel extends ChatMessageIdl {
}
