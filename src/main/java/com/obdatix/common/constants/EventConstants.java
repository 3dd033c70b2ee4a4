/*
 * Defines numeric codes grouped into nested interfaces: a status code, two sets of event codes, a
 * remark code and message types, plus one remark key string. Interface fields are implicitly
 * public static final, so each is a compile-time constant copied into the classes that read it.
 * Event, status and remark codes are long, while message types are int. Values repeat both within
 * and across groups, so different names can carry the same number.
 */
package com.obdatix.common.constants;

public class EventConstants {

    public static final String QTS_REMARK_KEY = "qtsRemark";

    /**
     * Its single value 1000 also appears as EventCodesB.EVENT_CODE_1000, so comparing a code with
     * == cannot tell which name produced it.
     */
    public interface StatusCodes {
        long STATUS_CODE_1000 = 1000L;
    }

    /**
     * The groups do not share a namespace: EventCodesA.EVENT_CODE_1001 and
     * EventCodesB.EVENT_CODE_1001 are different fields with the same value. A class implementing
     * both interfaces must qualify the name to avoid an ambiguous reference. Being long, these
     * codes cannot be switch case labels, so they are compared with ==.
     */
    public interface EventCodesA {
        long EVENT_CODE_1001 = 1001L;
        long EVENT_CODE_1002 = 1002L;
        long EVENT_CODE_1003 = 1003L;
        long EVENT_CODE_1004 = 1004L;
        long EVENT_CODE_1005 = 1005L;
        long EVENT_CODE_1006 = 1006L;
        long EVENT_CODE_1007 = 1007L;
        long EVENT_CODE_1008 = 1008L;
        long EVENT_CODE_1009 = 1009L;
        /**
         * A lowercase l suffix makes the literal a long exactly as L does, so the value is 1010
         * either way.
         */
        long EVENT_CODE_1010 = 1010l;
        long EVENT_CODE_1011 = 1011L;
        long EVENT_CODE_1012 = 1012l;
        long EVENT_CODE_1013 = 1013l;
        long EVENT_CODE_1014 = 1014l;
        long EVENT_CODE_1015 = 1015l;

        long EVENT_CODE_1016 = 1016l;
        long EVENT_CODE_1017 = 1017l;
        long EVENT_CODE_1018 = 1018l;
        long EVENT_CODE_1019 = 1019l;
        long EVENT_CODE_1020 = 1020l;
        long EVENT_CODE_1021 = 1021l;
        long EVENT_CODE_1022 = 1022l;

        /**
         * The codes jump from 1022 to 1101 and then 2001, so they are not contiguous and cannot be
         * turned into array indexes by subtracting a base.
         */
        long EVENT_CODE_1101 = 1101L;
        long EVENT_CODE_2001 = 2001L;
    }

    /**
     * The values here are neither sorted nor unique. Names with a B suffix can share a value with
     * another name: EVENT_CODE_1081B and EVENT_CODE_1081 both hold 1081, so comparing a long code
     * against either gives the same result.
     */
    public interface EventCodesB {
        long EVENT_CODE_1064 = 1064l;
        long EVENT_CODE_1065 = 1065l;
        long EVENT_CODE_1066 = 1066l;
        long EVENT_CODE_1069 = 1069l;
        long EVENT_CODE_1080 = 1080l;
        long EVENT_CODE_1081 = 1081l;
        long EVENT_CODE_1082 = 1082l;
        long EVENT_CODE_1083 = 1083l;
        long EVENT_CODE_1084 = 1084l;
        long EVENT_CODE_1085 = 1085l;
        long EVENT_CODE_2000 = 2000l;
        long EVENT_CODE_2003 = 2003L;
        long EVENT_CODE_2010 = 2010L;
        @Deprecated
        long EVENT_CODE_1120 = 1120l;
        long EVENT_CODE_1090 = 1090l;
        long EVENT_CODE_1111 = 1111l;
        long EVENT_CODE_1091 = 1091l;
        long EVENT_CODE_1131 = 1131l;
        long EVENT_CODE_1081B = 1081l;
        long EVENT_CODE_1132 = 1132l;
        long EVENT_CODE_1135 = 1135l;
        long EVENT_CODE_1112 = 1112l;
        long EVENT_CODE_1113 = 1113l;
        long EVENT_CODE_1114 = 1114l;
        long EVENT_CODE_1171 = 1171l;
        long EVENT_CODE_1134 = 1134l;
        long EVENT_CODE_1118 = 1118l;
        long EVENT_CODE_1000 = 1000l;
        long EVENT_CODE_1123 = 1123l;
        long EVENT_CODE_1200 = 1200l;
        long EVENT_CODE_1201 = 1201l;
        long EVENT_CODE_1202 = 1202l;
        long EVENT_CODE_1210 = 1210l;
        long EVENT_CODE_1201B = 1201l;
        long EVENT_CODE_1250 = 1250l;
        long EVENT_CODE_1300 = 1300l;
        long EVENT_CODE_1301 = 1301l;
        long EVENT_CODE_1302 = 1302l;
        long EVENT_CODE_1303 = 1303l;
        long EVENT_CODE_1400 = 1400l;
        long EVENT_CODE_1401 = 1401l;
        long EVENT_CODE_1402 = 1402l;
        long EVENT_CODE_1403 = 1403l;
        long EVENT_CODE_1404 = 1404l;
        long EVENT_CODE_1405 = 1405l;
        long EVENT_CODE_1406 = 1406l;
        long EVENT_CODE_1407 = 1407l;
        long EVENT_CODE_1480 = 1480l;
        long EVENT_CODE_1500 = 1500l;
        long EVENT_CODE_9998 = 9998L;
        long EVENT_CODE_9997 = 9997L;
        long EVENT_CODE_10000 = 10000L;
        long EVENT_CODE_9999 = 9999L;
        long EVENT_CODE_9996 = 9996L;
        long EVENT_CODE_1121 = 1121l;
        long EVENT_CODE_1122 = 1122l;
        long EVENT_CODE_1119 = 1119l;
        long EVENT_CODE_1115 = 1115l;
        long EVENT_CODE_1116 = 1116l;
        long EVENT_CODE_1117 = 1117l;
        long EVENT_CODE_1130 = 1130l;
        long EVENT_CODE_1150 = 1150l;
        long EVENT_CODE_1151 = 1151l;
        long EVENT_CODE_1152 = 1152l;
        long EVENT_CODE_1153 = 1153l;
        long EVENT_CODE_1154 = 1154l;
        long EVENT_CODE_1155 = 1155l;
        long EVENT_CODE_1156 = 1156l;
        long EVENT_CODE_1160 = 1160l;
        long EVENT_CODE_1161 = 1161l;
        long EVENT_CODE_1162 = 1162l;
        long EVENT_CODE_1163 = 1163l;
        long EVENT_CODE_1191 = 1191l;
        long EVENT_CODE_1190 = 1190l;
        long EVENT_CODE_1180 = 1180l;
        long EVENT_CODE_1185 = 1185l;
        long EVENT_CODE_1170 = 1170l;
        long EVENT_CODE_1140 = 1140l;
        long EVENT_CODE_1121B = 1121l;
        long EVENT_CODE_1122B = 1122l;
        long EVENT_CODE_1001 = 1001L;
        long EVENT_CODE_9995 = 9995l;

        long EVENT_CODE_1002B = 1002l;
        long EVENT_CODE_1003B = 1003l;
        long EVENT_CODE_1004B = 1004l;
        long EVENT_CODE_1005B = 1005l;
        long EVENT_CODE_1006B = 1006l;
        long EVENT_CODE_1007 = 1007l;
        long EVENT_CODE_1008 = 1008l;
        long EVENT_CODE_1009B = 1009l;
        long EVENT_CODE_1010B = 1010l;
        long EVENT_CODE_1030 = 1030l;
        long EVENT_CODE_1031B = 1031l;
        long EVENT_CODE_1040B = 1040l;
        long EVENT_CODE_1051B = 1051l;
        long EVENT_CODE_1052B = 1052l;
        long EVENT_CODE_1053B = 1053l;
        long EVENT_CODE_1054B = 1054l;
        long EVENT_CODE_1055B = 1055l;
        long EVENT_CODE_1056B = 1056l;
        long EVENT_CODE_1057B = 1057l;
        long EVENT_CODE_1058B = 1058l;

        long EVENT_CODE_1062B = 1062l;
        long EVENT_CODE_1063B = 1063l;
        long EVENT_CODE_1067B = 1067l;
        long EVENT_CODE_1068B = 1068l;
        long EVENT_CODE_1701 = 1701L;
        @Deprecated
        long EVENT_CODE_1702 = 1702l;
        /**
         * Shares the value 2001 with EventCodesA.EVENT_CODE_2001; the two are separate fields in
         * separate interfaces.
         */
        long EVENT_CODE_2001 = 2001l;
        long EVENT_CODE_2002 = 2002l;
        long EVENT_CODE_2003B = 2003L;
        long EVENT_CODE_2004 = 2004l;
        long EVENT_CODE_2005 = 2005l;
        long EVENT_CODE_2010B = 2010l;
        long EVENT_CODE_1223 = 1223l;
        long EVENT_CODE_1224 = 1224l;
        long EVENT_CODE_1601 = 1601l;
        long EVENT_CODE_2030 = 2030l;
        long EVENT_CODE_2031 = 2031l;
        long EVENT_CODE_1999 = 1999l;
        long EVENT_CODE_2033 = 2033l;
        long EVENT_CODE_2040 = 2040l;
        long EVENT_CODE_2041 = 2041l;
        long EVENT_CODE_3000 = 3000l;
        long EVENT_CODE_2037 = 2037L;
        long EVENT_CODE_2042 = 2042l;
        long EVENT_CODE_2043 = 2043l;
    }


    /**
     * Its one member is the long 201, which is unrelated to the String QTS_REMARK_KEY.
     */
    public interface RemarkCodes {
        long REMARK_CODE_201 = 201L;
    }

    /**
     * These are int rather than long, so they compare with the event codes only after widening.
     * MESSAGE_TYPE_14B and MESSAGE_TYPE_16B repeat 14 and 16, so a switch can list only one name
     * per value as a case label.
     */
    public interface MessageTypes {
        int MESSAGE_TYPE_1 = 1;
        int MESSAGE_TYPE_2 = 2;
        int MESSAGE_TYPE_3 = 3;
        int MESSAGE_TYPE_11 = 11;
        int MESSAGE_TYPE_16 = 16;
        int MESSAGE_TYPE_14 = 14;
        int MESSAGE_TYPE_12 = 12;
        int MESSAGE_TYPE_14B = 14;
        int MESSAGE_TYPE_15 = 15;
        int MESSAGE_TYPE_16B = 16;
        int MESSAGE_TYPE_17 = 17;
        int MESSAGE_TYPE_21 = 21;
    }
}
