/*
 * Describes one job listing as a serializable bean: location, salary, entry counts, company type,
 * favourite state, tags and a jump target. Most of this is in private fields behind plain
 * accessors, and a few public fields have none. Most getters hand back the field as stored. The
 * exceptions derive their value: getLabels substitutes an empty list for null, getSalaryUnit
 * formats the boxed salary through StringUtils, isPersonal tests the company type key, and
 * getBondMoney returns fixed text. toString dumps the private instance state.
 */
package com.obdatix.common.entity;

import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkEntity implements Serializable {
    /**
     * Fixing the stream identifier at 1 keeps serialized instances readable after compatible field
     * changes; changing it makes previously serialized objects fail with InvalidClassException.
     * Serializing also throws NotSerializableException if any non-null referenced KVBean,
     * JumpEntity or LabelStyle object is not itself Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These six public fields have no accessors and are read and written directly; toString leaves
     * them out, as it does cycleType, moduleTitle, isNewTag and labels.
     */
    public String dataSource;
    public String algorithmStrategyId;
    public String sourceTag;
    public String sourceId;
    public String qtsRemark;
    public int jobLineType;

    /**
     * String fields initialised to "" start non-null, so a fresh instance returns "" from their
     * getters. jobDate, contactMobile, contacter, subhead and the other uninitialised references
     * start as null, and any setter can still store null.
     */
    private String addressDetail = "";
    private String addressBuilding = "";
    /**
     * Ids and counts default to 0, so an unset value cannot be told apart from a real zero.
     */
    private int areaId = 0;
    private String bonus = "";
    private KVBean clearingForm;
    private int entryCount = 0;
    private String entryDeadline = "";
    private int jobCount = 0;
    private String jobTime = "";
    private long partJobId = 0;
    private String companyLogo = "";
    private String title = "";
    private String jobDate;
    private KVBean salaryTimeUnit;
    /**
     * Boxed, so it can be null unlike the primitive fields; getSalaryUnit turns it into text
     * instead of returning the number.
     */
    private Double salaryUnit;
    private String salary = "";
    private String sexRequire = "";//性别要求
    private int townId = 0;
    private String welfare = "";
    private String distance = "";
    private String status = "";
    private String jobTimeStandard = "";
    private String type = "";
    /**
     * Both coordinates default to 0, so an instance never given a position reports the point (0,
     * 0).
     */
    private double latitude = 0d;
    private double longitude = 0d;
    private String contactMobile;
    private List<String> partJobTags;
    private String salaryTicketType = "";
    private KVBean companyType;
    /**
     * Written only by setBondMoney and shown only by toString; getBondMoney does not read it.
     */
    private double bondMoney;
    /**
     * Starts as "0" rather than the empty string the other text fields use.
     */
    private String hotScore = "0";
    private String contacter;
    private String subhead;
    private KVBean jobPattern;
    /**
     * Public with no accessor, and left out of toString.
     */
    public KVBean cycleType;
    private boolean hasFavorite;
    private String partJobFavoriteId;
    private String newJobStandTime;
    private String recommendReason;
    private String brandName = "";
    public String moduleTitle = "";
    private int objectType;
    private JumpEntity resourceLocation;  //跳转地址配置;

    /**
     * Both fields are public, so code reading labels directly sees null where getLabels would give
     * an empty list.
     */
    public boolean isNewTag;
    public ArrayList<LabelStyle> labels;

    public boolean isNewTag() {
        return isNewTag;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }

    public ArrayList<LabelStyle> getLabels() {
        // When labels is null, a new empty list is returned without being stored, so items added
        // to that result are lost; use setLabels to keep a list.
        return labels == null ? new ArrayList<>() : labels;
    }

    public void setLabels(ArrayList<LabelStyle> labels) {
        this.labels = labels;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    /**
     * This getter and the other KVBean getters (clearingForm, salaryTimeUnit, companyType) return
     * null until set, with no empty substitute.
     */
    public KVBean getJobPattern() {
        return jobPattern;
    }

    public void setJobPattern(KVBean jobPattern) {
        this.jobPattern = jobPattern;
    }

    public String getSalaryTicketType() {
        return salaryTicketType;
    }

    public void setSalaryTicketType(String salaryTicketType) {
        this.salaryTicketType = salaryTicketType;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    /**
     * Returns the stored list itself or null, unlike getLabels.
     */
    public List<String> getPartJobTags() {
        return partJobTags;
    }

    public void setPartJobTags(List<String> partJobTags) {
        this.partJobTags = partJobTags;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobTimeStandard() {
        return jobTimeStandard;
    }

    public void setJobTimeStandard(String jobTimeStandard) {
        this.jobTimeStandard = jobTimeStandard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public KVBean getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(KVBean clearingForm) {
        this.clearingForm = clearingForm;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public String getEntryDeadline() {
        return entryDeadline;
    }

    public void setEntryDeadline(String entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public KVBean getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(KVBean salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    /**
     * String.valueOf picks its Object overload for the boxed Double, so 12.5 becomes "12.5" and a
     * null salaryUnit becomes "null" without throwing. That text is passed to
     * StringUtils.subZeroAndDot and its result returned.
     */
    public String getSalaryUnit() {
        String s = String.valueOf(this.salaryUnit);
        return StringUtils.subZeroAndDot(s);
    }

    public void setSalaryUnit(Double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public KVBean getCompanyType() {
        return companyType;
    }

    public void setCompanyType(KVBean companyType) {
        this.companyType = companyType;
    }

    /**
     * True only for a non-null companyType whose key is exactly "PERSONAL", case-sensitive; a null
     * key gives false because equals is called on the literal.
     */
    public boolean isPersonal() {
        return companyType != null && "PERSONAL".equals(companyType.getKey());
    }

    /**
     * Returns the same fixed notice text whatever bondMoney holds, so the amount cannot be read
     * through this getter.
     */
    public String getBondMoney() {
        return "该兼职已交保证金";
    }

    public void setBondMoney(double bondMoney) {
        this.bondMoney = bondMoney;
    }

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public String getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    public void setPartJobFavoriteId(String partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }

    public String getNewJobStandTime() {
        return newJobStandTime;
    }

    public void setNewJobStandTime(String newJobStandTime) {
        this.newJobStandTime = newJobStandTime;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getHotScore() {
        return hotScore;
    }

    public void setHotScore(String hotScore) {
        this.hotScore = hotScore;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    /**
     * Returns the stored JumpEntity, or null if none was set.
     */
    public JumpEntity getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(JumpEntity resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Lists every private instance field in declaration order and omits the public ones. It prints
     * the raw salaryUnit and bondMoney, not the getter output, and relies on the nested objects'
     * own toString. A new private field must be added here by hand.
     */
    @Override
    public String toString() {
        return "WorkEntityw{" +
                "addressDetail='" + addressDetail + '\'' +
                ", addressBuilding='" + addressBuilding + '\'' +
                ", areaId=" + areaId +
                ", bonus='" + bonus + '\'' +
                ", clearingForm=" + clearingForm +
                ", entryCount=" + entryCount +
                ", entryDeadline='" + entryDeadline + '\'' +
                ", jobCount=" + jobCount +
                ", jobTime='" + jobTime + '\'' +
                ", partJobId=" + partJobId +
                ", companyLogo='" + companyLogo + '\'' +
                ", title='" + title + '\'' +
                ", jobDate='" + jobDate + '\'' +
                ", salaryTimeUnit=" + salaryTimeUnit +
                ", salaryUnit=" + salaryUnit +
                ", salary='" + salary + '\'' +
                ", sexRequire='" + sexRequire + '\'' +
                ", townId=" + townId +
                ", welfare='" + welfare + '\'' +
                ", distance='" + distance + '\'' +
                ", status='" + status + '\'' +
                ", jobTimeStandard='" + jobTimeStandard + '\'' +
                ", type='" + type + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", contactMobile='" + contactMobile + '\'' +
                ", partJobTags=" + partJobTags +
                ", salaryTicketType='" + salaryTicketType + '\'' +
                ", companyType=" + companyType +
                ", bondMoney=" + bondMoney +
                ", hotScore='" + hotScore + '\'' +
                ", contacter='" + contacter + '\'' +
                ", subhead='" + subhead + '\'' +
                ", jobPattern=" + jobPattern +
                ", hasFavorite=" + hasFavorite +
                ", partJobFavoriteId='" + partJobFavoriteId + '\'' +
                ", newJobStandTime='" + newJobStandTime + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", brandName='" + brandName + '\'' +
                ", objectType=" + objectType +
                ", resourceLocation=" + resourceLocation +
                '}';
    }

}
