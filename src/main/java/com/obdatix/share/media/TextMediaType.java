/*
 * Plain-text payload whose constructor marks the content as TEXT; the text is read through
 * getText.
 */
package com.obdatix.share.media;

import com.obdatix.share.entity.ShareContentType;

/**
 * 纯文字分享
 */
public class TextMediaType extends BaseMediaType {
    private String text;

    public TextMediaType() {
        setShareContentType(ShareContentType.TEXT);
    }

    public String getText() {
        return text;
    }
}
