/*
 * Holder for the QR code recognition response type, which declares no fields.
 */
package com.obdatix.common.util.qrcode;

/**
 * 二维码识别接口的应答
 */
public class QRCodeParser {

    public static class CliImDecodeRespose {
    }
}
