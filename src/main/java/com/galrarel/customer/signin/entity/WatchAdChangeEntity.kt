/*
 * Holds one mutable GoldInfoBean.Video value, passed around as a single object.
 */
package com.galrarel.customer.signin.entity

class WatchAdChangeEntity(var video: GoldInfoBean.Video)
