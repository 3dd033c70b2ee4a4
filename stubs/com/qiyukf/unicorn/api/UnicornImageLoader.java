// Stand-in for the QiYu customer-service SDK's image-loader hook (the stand-in SDK loads no image).
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
