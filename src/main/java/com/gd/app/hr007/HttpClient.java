/*
 * Fetches data over HTTP from a server whose ip, port, key name and key are read from a wscfg.xml
 * classpath resource into static fields that every instance shares. getInputStream loads that
 * configuration, then opens a connection to a fixed path on the configured host. sendhttp and
 * getBytes drain that stream in 1 KB chunks and close it; sendhttp decodes the bytes as GBK, and
 * getString uses a charset the caller chooses. getXmlParser DES-decrypts the bytes with the
 * Base64-decoded key, decompresses them and wraps the decoded text in an XmlParser.
 */
package com.gd.app.hr007;

import android.util.Base64;
import android.util.Log;

import com.gd.ruaner.common.des.DES;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.function.CommFun;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HttpClient{
	/**
	 * These four static values stay null until getPropertys parses the configuration successfully;
	 * after that, every instance reuses them.
	 */
	private static String ip=null;
	private static String port=null;
	private static String keyName=null;
	private static String keyValue=null;
	
	public InputStream getInputStream(String ywdm,String[] parms)throws IOException{
		getPropertys();
		// ywdm and parms play no part in building this URL, which is why sendhttp can pass null
		// for both.
		URL realUrl = new URL("http://" + ip + ":" + port + "/sysjob/dpgd/gdxx");
		// 打开和URL之间的连接
		URLConnection conn = realUrl.openConnection();
		// 设置通用的请求属性
		conn.setRequestProperty("accept", "*/*");
		conn.setRequestProperty("connection", "Keep-Alive");
		conn.setRequestProperty("user-agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
		// 获取URL响应的输入流
		InputStream response= conn.getInputStream();
		// available() counts only the bytes readable without blocking, so this log can show 0 even
		// when a body follows.
		Log.i("postUrlData", response.available()+"---");


		return response;
	}
	
	
	public String sendhttp() throws IOException{
		String tempString = "";
		InputStream response= getInputStream(null, null);
		byte[] cache = new byte[1024];
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		try {
	    while (true) {
	        int pos = response.read(cache);
	        // read returns -1 at the end of the stream; with a non-empty buffer it does not return
	        // 0 before then.
	        if (pos <= 0) {
	        	break;
	        }
	                bs.write(cache, 0, pos);
	         }

		} finally {
	        response.close();
		}
	        // The body is decoded as GBK here; getString lets the caller pick the charset instead.
	        tempString=new String(bs.toByteArray(),"gbk");
		return tempString;
	}

	/**
	 * 获取byte数组
	 * @param ywdm
	 * @param parms
	 * @return
	 * @throws IOException
	 */
	public byte[] getBytes(String ywdm,String[] parms)throws IOException{
		
		InputStream response= getInputStream(ywdm, parms);
		byte[] cache = new byte[1024];
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		try {
	    while (true) {
	        int pos = response.read(cache);
	        if (pos <= 0) {
	        	break;
	        }
	                bs.write(cache, 0, pos);
	         }
		} finally {
	        response.close();
		}
		return bs.toByteArray();
	}
	
	/**
	 * 获取字符串
	 * @param ywdm
	 * @param parms
	 * @return
	 * @throws IOException
	 */
	public String getString(String ywdm,String[] parms,String charSet)throws IOException{
		return new String(getBytes(ywdm, parms),charSet);
	}
	
	/**
	 * 获取XML解析器
	 * @param ywdm
	 * @param parms
	 * @param charSet 原xml打包时的编码格式
	 * @return
	 * @throws IOException
	 * @throws SAXException 
	 */
	public XmlParser getXmlParser(String ywdm,String[] parms,String charSet)throws IOException, SAXException{
		DES des=new DES();
		// The order matters: the raw bytes are DES-decrypted first, then decompressed, and only
		// then decoded with charSet, the encoding the XML was packed in.
		String returnXml=new String(CommFun.decompress(des.decrypt(getBytes(ywdm, parms), Base64.decode(keyValue, Base64.DEFAULT))),charSet);
		return new XmlParser(returnXml);
	}
	
	  
	
	private void getPropertys(){

		// If any of the four values is still null, the whole file is parsed again. Because each
		// early return below leaves the fields unchanged, a failed attempt is retried on the next
		// request.
		if(ip==null || port==null || keyName==null || keyValue==null){
	          DocumentBuilder db = null;
	          DocumentBuilderFactory dbf = null;
	          dbf = DocumentBuilderFactory.newInstance();
	          try {
	              db = dbf.newDocumentBuilder();
	          } catch (ParserConfigurationException e) {
	              e.printStackTrace();
	              return  ;
	          } 
	          InputStream is=null;
	          Document doc = null;
	          try {
	          is = Thread.currentThread().getContextClassLoader().getResourceAsStream("wscfg.xml");
	          doc = db.parse(is);
	          } catch (DOMException e) {
	              e.printStackTrace();
	              return;
	          } catch (IOException e) {
	              e.printStackTrace();
	              return;
	          } catch (SAXException e) {
	              e.printStackTrace();
	              return;
	          }finally{
	              if(is!=null){
	                  try {
	                      is.close();
	                  } catch (IOException e) {
	                      e.printStackTrace();
	                  }
	              }
	          }
	          NodeList propertyNode = doc
	                  .getElementsByTagName("property");
	          
	          //获取传给目标服务器的标志符(本系统)的key和name
	          NamedNodeMap orgName=propertyNode.item(0).getAttributes();
	          keyName=orgName.getNamedItem("name").getNodeValue();
	          keyValue=orgName.getNamedItem("key").getNodeValue();
	          
	          //获取目标服务器的地址（ip，port）
	          NodeList webaddress=doc.getElementsByTagName("webaddress");
	          NamedNodeMap ipPort=webaddress.item(0).getAttributes();
	          ip=ipPort.getNamedItem("ip").getNodeValue();
	          port=ipPort.getNamedItem("port").getNodeValue();
		}
	}
    
    
}
