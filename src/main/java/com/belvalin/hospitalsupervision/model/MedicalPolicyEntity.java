package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * An item of MainPageData's medical-policy list.
 */
public class MedicalPolicyEntity implements Serializable {
}
