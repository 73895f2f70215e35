/*
 * Declares a serializable type that holds no fields and defines no methods.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

public class PayResultEntity implements Serializable {

}
