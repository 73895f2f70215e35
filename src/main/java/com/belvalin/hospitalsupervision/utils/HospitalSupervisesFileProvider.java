/*
 * Subclasses the support FileProvider unchanged, giving the app its own provider class.
 */
package com.belvalin.hospitalsupervision.utils;

import android.support.v4.content.FileProvider;

public class HospitalSupervisesFileProvider extends FileProvider {
}
