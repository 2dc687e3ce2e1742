/*
 * Parses the three XML replies of a fingerprint RD service with a pull parser, one public method
 * per reply. Each call trims the text, walks the start tags until it finds the one it wants, and
 * copies that tag's attributes into a model object. It returns null when the XML cannot be read.
 * The RD service and device info parses stop at the first matching tag; the capture parse reads
 * the whole document.
 */
package app.common.core.base.aeps.models;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the RD service's XML answers: RD_SERVICE_INFO, DEVICE_INFO and PID_DATA.
 */
public class PidParser {

    public PidParser() {
    }

    private static XmlPullParser open(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        // Trimming removes surrounding whitespace, since text before an XML declaration is not
        // well-formed. A null xml throws here, and every caller catches that and returns null.
        parser.setInput(new StringReader(xml.trim()));
        return parser;
    }

    /** The status of the {@code <RDService>} root; null when the XML cannot be read. */
    public OptionItem parseRdServiceInfo(String xml) {
        try {
            XmlPullParser parser = open(xml);
            // Reaching END_DOCUMENT without an RDService tag also ends in null.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "RDService".equals(parser.getName())) {
                    OptionItem info = new OptionItem();
                    String status = parser.getAttributeValue(null, "status");
                    // A missing status becomes an empty string, so a found RDService never gives a
                    // null status.
                    info.status = status == null ? "" : status;
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The attributes of {@code <DeviceInfo>}; null when the XML cannot be read. */
    public RequestFields parseDeviceInfo(String xml) {
        try {
            XmlPullParser parser = open(xml);
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "DeviceInfo".equals(parser.getName())) {
                    RequestFields device = new RequestFields();
                    // Missing attributes stay null, and only the first DeviceInfo is read.
                    device.dpId = parser.getAttributeValue(null, "dpId");
                    device.rdsId = parser.getAttributeValue(null, "rdsId");
                    device.rdsVer = parser.getAttributeValue(null, "rdsVer");
                    device.dc = parser.getAttributeValue(null, "dc");
                    device.mi = parser.getAttributeValue(null, "mi");
                    device.mc = parser.getAttributeValue(null, "mc");
                    return device;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The capture result: errCode/errInfo of {@code <Resp>}, the device fields and, as
     * piTimestamp, the {@code ci} of {@code <Skey>}. A failed capture (errCode other than "0")
     * leaves piTimestamp blank and carries errInfo as errorMessage. Null when the XML cannot be
     * read or has no {@code <Resp>}.
     */
    public PidData parsePidData(String xml) {
        try {
            XmlPullParser parser = open(xml);
            PidData pid = new PidData();
            boolean hasResp = false;
            String skeyCi = null;
            // Later tags with the same name overwrite earlier ones, so the last Resp, DeviceInfo
            // and Skey win.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("Resp".equals(parser.getName())) {
                    hasResp = true;
                    pid.errCode = parser.getAttributeValue(null, "errCode");
                    pid.errInfo = parser.getAttributeValue(null, "errInfo");
                } else if ("DeviceInfo".equals(parser.getName())) {
                    pid.dpId = parser.getAttributeValue(null, "dpId");
                    pid.rdsId = parser.getAttributeValue(null, "rdsId");
                    pid.rdsVer = parser.getAttributeValue(null, "rdsVer");
                    pid.dc = parser.getAttributeValue(null, "dc");
                    pid.mi = parser.getAttributeValue(null, "mi");
                    pid.mc = parser.getAttributeValue(null, "mc");
                } else if ("Skey".equals(parser.getName())) {
                    skeyCi = parser.getAttributeValue(null, "ci");
                }
            }
            // Without a Resp the reply is not a capture result, even if other tags were present.
            if (!hasResp) {
                return null;
            }
            // errorMessage copies errInfo in both outcomes. For example, errCode "0" with Skey ci
            // "X" gives piTimestamp "X", while errCode "1" leaves piTimestamp null whatever ci
            // was.
            pid.errorMessage = pid.errInfo;
            // A missing errCode counts as a failure.
            if ("0".equals(pid.errCode)) {
                pid.piTimestamp = skeyCi;
            }
            return pid;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
