/*
 * Data holder made of 37 String fields with a plain getter and setter for each; nothing is parsed,
 * checked or computed. Fields, getters and setters each appear in alphabetical order. Five of the
 * fields (fyzs, tjsj, zfy, zfz, zls) have the same names as the fields of AgencyStatisticsEntiry.
 * None of the fields carries @SerializedName, so under Gson each field name is its own JSON key,
 * and renaming a field breaks that mapping.
 */
package com.belvalin.hospitalsupervision.model;

/**
 * Every value is a String, so callers that need numbers must parse them and handle null or
 * non-numeric text themselves. The fields are public, so they can be changed without going through
 * the setters.
 */
public class AgencyDiseaseEntiry {
    public String bzcjfy;
    public String bzzhdm;
    public String bzzhmc;
    /**
     * First of eight groups that share a prefix and have ls, tjzb and zb members. The prefixes are
     * cr, dpc, dylq, gpc, hxbz, xyyq, zc and zhbz.
     */
    public String crls;
    public String crtjzb;
    public String crzb;
    public String dpcls;
    public String dpctjzb;
    public String dpczb;
    public String dylqls;
    public String dylqtjzb;
    public String dylqzb;
    public String fyzs;
    public String gpcls;
    public String gpctjzb;
    public String gpczb;
    public String hxbzls;
    public String hxbztjzb;
    public String hxbzzb;
    /**
     * jgcjfy shares the cjfy suffix with bzcjfy, and neither belongs to one of the ls/tjzb/zb
     * groups.
     */
    public String jgcjfy;
    public String tjsj;
    public String xyyqls;
    public String xyyqtjzb;
    public String xyyqzb;
    public String yljgdm;
    /**
     * ypdlq has only tjzb and zb members and no ypdlqls field. The nearest ls field is yqdlqls,
     * which has a different prefix, so code that builds field names from a prefix will not find a
     * full set of three for ypdlq.
     */
    public String ypdlqtjzb;
    public String ypdlqzb;
    public String yqdlqls;
    public String zcls;
    public String zctjzb;
    public String zczb;
    public String zfy;
    public String zfz;
    public String zhbzls;
    public String zhbztjzb;
    public String zhbzzb;
    public String zls;

    /**
     * Getters return the stored String unchanged. A value that was never set comes back as null,
     * not as an empty string or zero.
     */
    public String getBzcjfy() {
        return bzcjfy;
    }

    public String getBzzhdm() {
        return bzzhdm;
    }

    public String getBzzhmc() {
        return bzzhmc;
    }

    public String getCrls() {
        return crls;
    }

    public String getCrtjzb() {
        return crtjzb;
    }

    public String getCrzb() {
        return crzb;
    }

    public String getDpcls() {
        return dpcls;
    }

    public String getDpctjzb() {
        return dpctjzb;
    }

    public String getDpczb() {
        return dpczb;
    }

    public String getDylqls() {
        return dylqls;
    }

    public String getDylqtjzb() {
        return dylqtjzb;
    }

    public String getDylqzb() {
        return dylqzb;
    }

    public String getFyzs() {
        return fyzs;
    }

    public String getGpcls() {
        return gpcls;
    }

    public String getGpctjzb() {
        return gpctjzb;
    }

    public String getGpczb() {
        return gpczb;
    }

    public String getHxbzls() {
        return hxbzls;
    }

    public String getHxbztjzb() {
        return hxbztjzb;
    }

    public String getHxbzzb() {
        return hxbzzb;
    }

    public String getJgcjfy() {
        return jgcjfy;
    }

    public String getTjsj() {
        return tjsj;
    }

    public String getXyyqls() {
        return xyyqls;
    }

    public String getXyyqtjzb() {
        return xyyqtjzb;
    }

    public String getXyyqzb() {
        return xyyqzb;
    }

    public String getYljgdm() {
        return yljgdm;
    }

    public String getYpdlqtjzb() {
        return ypdlqtjzb;
    }

    public String getYpdlqzb() {
        return ypdlqzb;
    }

    public String getYqdlqls() {
        return yqdlqls;
    }

    public String getZcls() {
        return zcls;
    }

    public String getZctjzb() {
        return zctjzb;
    }

    public String getZczb() {
        return zczb;
    }

    public String getZfy() {
        return zfy;
    }

    public String getZfz() {
        return zfz;
    }

    public String getZhbzls() {
        return zhbzls;
    }

    public String getZhbztjzb() {
        return zhbztjzb;
    }

    public String getZhbzzb() {
        return zhbzzb;
    }

    public String getZls() {
        return zls;
    }

    /**
     * Setters assign the value directly with no trimming or validation. Passing null clears the
     * field.
     */
    public void setBzcjfy(String bzcjfy) {
        this.bzcjfy = bzcjfy;
    }

    public void setBzzhdm(String bzzhdm) {
        this.bzzhdm = bzzhdm;
    }

    public void setBzzhmc(String bzzhmc) {
        this.bzzhmc = bzzhmc;
    }

    public void setCrls(String crls) {
        this.crls = crls;
    }

    public void setCrtjzb(String crtjzb) {
        this.crtjzb = crtjzb;
    }

    public void setCrzb(String crzb) {
        this.crzb = crzb;
    }

    public void setDpcls(String dpcls) {
        this.dpcls = dpcls;
    }

    public void setDpctjzb(String dpctjzb) {
        this.dpctjzb = dpctjzb;
    }

    public void setDpczb(String dpczb) {
        this.dpczb = dpczb;
    }

    public void setDylqls(String dylqls) {
        this.dylqls = dylqls;
    }

    public void setDylqtjzb(String dylqtjzb) {
        this.dylqtjzb = dylqtjzb;
    }

    public void setDylqzb(String dylqzb) {
        this.dylqzb = dylqzb;
    }

    public void setFyzs(String fyzs) {
        this.fyzs = fyzs;
    }

    public void setGpcls(String gpcls) {
        this.gpcls = gpcls;
    }

    public void setGpctjzb(String gpctjzb) {
        this.gpctjzb = gpctjzb;
    }

    public void setGpczb(String gpczb) {
        this.gpczb = gpczb;
    }

    public void setHxbzls(String hxbzls) {
        this.hxbzls = hxbzls;
    }

    public void setHxbztjzb(String hxbztjzb) {
        this.hxbztjzb = hxbztjzb;
    }

    public void setHxbzzb(String hxbzzb) {
        this.hxbzzb = hxbzzb;
    }

    public void setJgcjfy(String jgcjfy) {
        this.jgcjfy = jgcjfy;
    }

    public void setTjsj(String tjsj) {
        this.tjsj = tjsj;
    }

    public void setXyyqls(String xyyqls) {
        this.xyyqls = xyyqls;
    }

    public void setXyyqtjzb(String xyyqtjzb) {
        this.xyyqtjzb = xyyqtjzb;
    }

    public void setXyyqzb(String xyyqzb) {
        this.xyyqzb = xyyqzb;
    }

    public void setYljgdm(String yljgdm) {
        this.yljgdm = yljgdm;
    }

    public void setYpdlqtjzb(String ypdlqtjzb) {
        this.ypdlqtjzb = ypdlqtjzb;
    }

    public void setYpdlqzb(String ypdlqzb) {
        this.ypdlqzb = ypdlqzb;
    }

    public void setYqdlqls(String yqdlqls) {
        this.yqdlqls = yqdlqls;
    }

    public void setZcls(String zcls) {
        this.zcls = zcls;
    }

    public void setZctjzb(String zctjzb) {
        this.zctjzb = zctjzb;
    }

    public void setZczb(String zczb) {
        this.zczb = zczb;
    }

    public void setZfy(String zfy) {
        this.zfy = zfy;
    }

    public void setZfz(String zfz) {
        this.zfz = zfz;
    }

    public void setZhbzls(String zhbzls) {
        this.zhbzls = zhbzls;
    }

    public void setZhbztjzb(String zhbztjzb) {
        this.zhbztjzb = zhbztjzb;
    }

    public void setZhbzzb(String zhbzzb) {
        this.zhbzzb = zhbzzb;
    }

    public void setZls(String zls) {
        this.zls = zls;
    }
}
