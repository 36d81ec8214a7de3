/*
 * Volley success callback for NetUtil replies. It decodes the byte body as GBK text through
 * NetUtil.getXmlParser and passes the parser to response, which subclasses override. Any exception
 * from decoding or from response is only logged, so a failure produces no callback.
 */
package com.gd.common.util.net;

import android.util.Log;

import com.android.volley.Response;
import com.gd.ruaner.common.webServiceClient.XmlParser;

import java.io.IOException;

import org.xml.sax.SAXException;

public abstract class ResponseListener implements Response.Listener<byte[]> {

    @Override
    public void onResponse(byte[] response) {
        XmlParser xmlObj;
        try {
            xmlObj = NetUtil.getXmlParser(response,
                    "gbk");
            response(xmlObj);
        } catch (IOException e) {
            // Appending "" turns a null exception message into the text "null" before it is
            // logged.
            Log.d("exception", e.getMessage() + "");
        } catch (SAXException e) {
            Log.d("exception", e.getMessage() + "");
        } catch (Exception e) {
            Log.d("exception", e.getMessage() + "");
        }
    }

    public void response(XmlParser response) throws Exception {

    }
}
