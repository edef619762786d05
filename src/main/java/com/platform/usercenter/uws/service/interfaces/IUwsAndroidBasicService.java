package com.platform.usercenter.uws.service.interfaces;

/**
 * A product's own Android helpers; UwsAgent.Builder takes it and keeps it for the product.
 */
public interface IUwsAndroidBasicService {
}
