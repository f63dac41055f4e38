/*
 * Offers one compress call per video kind, each answering with content of the same kind;
 * EncryptVideoCompressCallback receives the encrypted result and swaps it into the message.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * Compresses a video before it is sent; answers with the compressed content.
 */
public interface VideoCompress {
    void compress(MessageContent.CommonVideoContent video, Callback<MessageContent.CommonVideoContent> callback);

    void compressEncrypt(MessageContent.EncryptCommonVideoContent video,
            Callback<MessageContent.EncryptCommonVideoContent> callback);
}
