/*
 * Holds named constants: string keys, two request codes, the string values "0" to "4", labels for
 * contact options and two choice-type codes; nothing here has behaviour.
 */
package com.obdatix.customer.jobs.job.constants;

public class JobConstants {
    public static final String workDetailRefreshEvent = "WorkDetailRefresh";

    //请求码
    public static final int requestCodeFirst = 101;
    /**
     * Distinct from requestCodeFirst, so results of the two requests can be told apart.
     */
    public static final int requestCodeSecond = 102;

    public static final String videoPathKey = "video_path";

    public static final String companyAreaIdKey = "companyAreaId";

    public static final String tipIdentificationKey = "tipIdentification";
    public static final String locationNameKey = "locationName";
    public static final String sortTypeKey = "sortType";  //排序方式
    public static final String famousCompanyIdKey = "famousCompanyId";

    /**
     * These numeric values are strings, so compare them with equals, not with int literals.
     */
    public static final String valueZero = "0";
    public static final String valueOne = "1";
    public static final String valueTwo = "2";
    public static final String valueThree = "3";
    public static final String valueFour = "4";

    public static final String partJobApplyIdKey = "partJobApplyId";
    public static final String idKey = "id";
    public static final String partJobIdKey = "partJobId";
    public static final String toVolunteerKey = "toVolunteer";

    /**
     * Interface fields are implicitly public static final, so these act as constants reached
     * through the interface name.
     */
    public interface ContactOptions {
        String yesText = "是";
        String noText = "否";
        String phoneLabel = "手机号";
        String wechatLabel = "微信";
        String qqLabel = "QQ";
    }

    /**
     * Plain int codes, 1 and 2, with the same implicit public static final rule.
     */
    public interface ChoiceType {
        int typeFirst = 1;
        int typeSecond = 2;
    }
}
