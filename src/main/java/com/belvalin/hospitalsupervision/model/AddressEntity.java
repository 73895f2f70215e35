package com.belvalin.hospitalsupervision.model;

/**
 * A hospital's position and clock-in radius, with the certificate token for the face check.
 */
public class AddressEntity {

    public double latitude;
    public double longitude;
    public int radius;
    public String address;
    public String hospitalName;
    public String certToken;
    public String certTokenSignature;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public String getAddress() {
        return address;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getCertToken() {
        return certToken;
    }

    public String getCertTokenSignature() {
        return certTokenSignature;
    }
}
