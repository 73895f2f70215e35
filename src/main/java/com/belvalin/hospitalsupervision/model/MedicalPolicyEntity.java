package com.belvalin.hospitalsupervision.model;

/**
 * An item of MainPageData's medical-policy list.
 */
public class MedicalPolicyEntity {
}
