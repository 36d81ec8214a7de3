/*
 * Builds encrypted, signed POST requests to a web service and decodes its encrypted, compressed
 * replies. Addresses and key material are loaded lazily from wscfg.xml on the classpath into
 * static fields by getPropertys. All four execute methods go through sendRequest, which serializes
 * the parameters and optional page tables to XML. It then digests that XML with the key,
 * DES-encrypts the code and the XML, and queues a Volley POST through RequestManager. getXmlParser
 * handles the reply side: it DES-decrypts, decompresses, decodes text and parses.
 */
package com.gd.common.util.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.gd.android.volley.data.RequestManager;
import com.gd.ruaner.common.des.DES;
import com.gd.ruaner.common.md5.Md5;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;
import com.gd.ruaner.function.CommFun;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.SAXException;

public class NetUtil {

    private static String address;
    private static String businessAddress;
    private static String keyValue;
    private static String keyName;
    public static String updateUrl;
    public static String updateApkUrl;

    /**
     * Flag "1" sends to the plain address; the business variants pass "2".
     */
    public static void executeRequest(String dm, String[] parms,
                                      Response.Listener<byte[]> listener, Response.ErrorListener errorListener,
                                      Context context) {
        sendRequest(dm, parms, null, listener, errorListener, context, "1");
    }

    public static void executeRequest(String dm, String[] parms, Page[] pages,
                                      Response.Listener<byte[]> listener, Response.ErrorListener errorListener,
                                      Context context) {
        sendRequest(dm, parms, pages, listener, errorListener, context, "1");
    }

    public static void executeBusinessRequest(String dm, String[] parms,
                                              Response.Listener<byte[]> listener, Response.ErrorListener errorListener,
                                              Context context) {
        sendRequest(dm, parms, null, listener, errorListener, context, "2");
    }

    public static void executeBusinessRequest(String dm, String[] parms,
                                              Page[] pages, Response.Listener<byte[]> listener,
                                              Response.ErrorListener errorListener, Context context) {
        sendRequest(dm, parms, pages, listener, errorListener, context, "2");
    }

    private static void sendRequest(String dm, String[] parms, Page[] pages,
                                    Response.Listener<byte[]> listener, Response.ErrorListener errorListener,
                                    Context context, String flag) {
        // Loads configuration on first use; if loading failed, the key and address fields remain
        // null.
        getPropertys();
        final Map<String, String> params = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer(
                "<?xml version='1.0' encoding='utf-8'?><xml>");
        // Each entry becomes an HTML-escaped <parm> element, and String.valueOf turns a null entry
        // into "null". For example, {"a&b", null} gives <parm>a&amp;b</parm><parm>null</parm>.
        for (int i = 0; i < parms.length; i++) {
            sb.append("<parm>").append(TextUtils.htmlEncode(String.valueOf(parms[i]))).append("</parm>");
        }
        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                sb.append("<page>");
                // Each page is written row by row, as <r> rows holding one <d> cell per column.
                for (int m = 0; m < pages[i].getRowCount(); m++) {
                    sb.append("<r>");
                    for (int j = 0; j < pages[i].getColumnCount(); j++) {
                        sb.append("<d>").append(TextUtils.htmlEncode(String.valueOf(pages[i].getValue(m, j))))
                                .append("</d>");
                    }
                    sb.append("</r>");
                }
                sb.append("</page>");
            }
        }
        sb.append("</xml>");
        // 构造摘要（验证）并加密
        Md5 md5 = new Md5();
        // The digest covers the plaintext XML with keyValue appended, encoded as GBK, not the
        // encrypted text.
        String tempstr = md5.getFullMD5(sb.toString() + keyValue, "GBK");

        DES des = new DES();
        String newdm = des.encrypt(dm, keyValue);
        String newtempstr = des.encrypt(sb.toString(), keyValue, "GBK");
        params.put("ywdm", newdm);
        params.put("xml", newtempstr);
        params.put("md5", tempstr);
        // keyName is the only field sent unencrypted.
        params.put("keyName", keyName);
        String url = address;
        // Any flag other than "2" keeps the plain address.
        if (flag.equals("2")) {
            url = businessAddress;
        }
        // 类型，地址，成功后回调，异常后回调
        Request<?> postRequest = new ByteArrayRequest(Request.Method.POST, url, listener, errorListener) {

            @Override
            protected Map<String, String> getParams() {
                return params; // 请求参数的设置(相当于HttpPost方法请求参数)
            }

        };
        RequestManager.addRequest(postRequest, context);
    }

    public static void getPropertys() {
        // Reloads on every call while any of these three is null, for example after a failed
        // parse. businessAddress and the update URLs are not checked, so if they are absent no
        // reload is triggered.
        if (address == null || keyName == null || keyValue == null) {
            Document document;
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder;
            InputStream in = null;
            try {
                builder = factory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                // Each early return leaves the static fields unchanged, so the next call tries
                // again.
                return;
            }
            try {
                String uri = "wscfg.xml";

                in = Thread.currentThread().getContextClassLoader().getResourceAsStream(uri);

                document = builder.parse(in);
            } catch (DOMException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (SAXException e) {
                e.printStackTrace();
                return;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 获取webAddress节点的方式（元素.getFirstChild().getNodeValue()）
            NamedNodeMap attrs = document.getElementsByTagName(
                    "property").item(0).getAttributes();
            DES des = new DES();
            // The addresses and update URLs are stored DES-encrypted in the file and decrypted
            // with this fixed key.
            String decodeKey = "REPLACE_WITH_DES_KEY";
            keyName = attrs.getNamedItem("name").getNodeValue();
            keyValue = attrs.getNamedItem("key").getNodeValue();
            // getElementById finds an element only if its id attribute is declared as an ID type,
            // for example through a DTD in wscfg.xml.
            Element webAddress = document.getElementById(
                    "webaddress");
            // webaddress is required here with no null check, while the other three elements are
            // optional.
            address = (webAddress.getFirstChild().getNodeValue());
            address = des.decrypt(address, decodeKey);
            Element businessWebAddr = document
                    .getElementById("businesswebaddress");
            // If absent, businessAddress stays null and business requests get no address.
            if (businessWebAddr != null) {
                businessAddress = (businessWebAddr.getFirstChild()
                        .getNodeValue());
                businessAddress = des
                        .decrypt(businessAddress, decodeKey);
            }
            Element updateUrlnode = document
                    .getElementById("updateUrl");
            if (updateUrlnode != null) {
                updateUrl = (updateUrlnode.getFirstChild()
                        .getNodeValue());
                updateUrl = des.decrypt(updateUrl, decodeKey);
            }
            Element updateApkUrlnode = document
                    .getElementById("updateApkUrl");
            if (updateApkUrlnode != null) {
                updateApkUrl = (updateApkUrlnode.getFirstChild()
                        .getNodeValue());
                updateApkUrl = des.decrypt(updateApkUrl, decodeKey);
            }
        }
    }

    private static String getKeyValue() {
        getPropertys();
        return keyValue;
    }

    public static XmlParser getXmlParser(byte[] response, String charSet)
            throws IOException, SAXException {
        byte[] xmlbytes = null;
        DES des = new DES();
        // Replies are decrypted with the key Base64-decoded into raw bytes, unlike requests, which
        // pass the key string. The bytes are then decompressed and only then decoded as text.
        xmlbytes = des.decrypt(response, Base64.decode(getKeyValue(), Base64.DEFAULT));
        xmlbytes = CommFun.decompress(xmlbytes);
        String str = new String(xmlbytes, charSet);
        return new XmlParser(str);
    }
}
