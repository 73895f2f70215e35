package com.belvalin.hospitalsupervision.model;

/**
 * Reply without payload, such as the face check's.
 */
public class HttpResult extends BaseResponse {
}
