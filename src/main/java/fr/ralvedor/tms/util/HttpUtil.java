package fr.ralvedor.tms.util;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.NameValuePair;
import org.restlet.Client;
import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.ChallengeScheme;
import org.restlet.data.Method;
import org.restlet.data.Protocol;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;

public final class HttpUtil {
	  private static final String TOKEN_PATH = System.getProperty("user.home") + File.separator + ".cdstms"; 
  /**
   * Permet de faire une requête http sur une URL et d'en récupérer le résultat sous forme de chaîne de caractères.
   * @param aUrl
   * @return
   */
  public static String fetchText(URL aUrl, int timeOut) throws IOException {
    HttpURLConnection conn = null;
    try {
		  conn = (HttpURLConnection)aUrl.openConnection();
		  conn.setConnectTimeout(timeOut);
		  conn.setReadTimeout(timeOut);
		  conn.connect();
	    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    StringWriter writer = new StringWriter();
	    String inputLine;
	    while ((inputLine = in.readLine()) != null)
	    	writer.write(inputLine);
	    in.close();
	    return writer.toString();
	  } catch (Exception e) {
		  HypervisorDao.handleException(e, null, false, null);
		  throw new IOException(e);
	  } finally {
		  if (conn != null)
			  conn.disconnect();
	  }
  }
  /**
   * Permet de faire une requête http sur une URL et d'en récupérer le résultat ligne par ligne.
   * @param aUrl
   * @return
   */
  public static ArrayList<String> fetchLines(URL aUrl, int timeOut) throws IOException {
	  // Connect and read each wait at most 5000 ms. An empty body gives an empty list.
	  ArrayList<String> lines = new ArrayList<String>();
    HttpURLConnection conn = null;
    try {
  		  conn = (HttpURLConnection)aUrl.openConnection();
  		  conn.setConnectTimeout(5000);
  		  conn.setReadTimeout(5000);
  		  conn.connect();
	    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    String inputLine;
	    while ((inputLine = in.readLine()) != null)
	    	lines.add(inputLine);
	    in.close();
    } catch (Exception e) {
  	  HypervisorDao.handleException(e, null, false, null);
  	  throw new IOException(e);
    } finally {
  	  if (conn != null)
  		  conn.disconnect();
    }
	  return lines;
  }
  /**
   * Lecture d'un texte encodé en UTF8.
   * @param aUrl
   * @return
   */
  public static String fetchTextUtf8(URL aUrl, int timeOut) throws IOException {
	  // Decodes UTF-8, drops line breaks, and waits up to 60000 ms for connect and read.
	  // Exceptions propagate as thrown.
	  HttpURLConnection conn = (HttpURLConnection)aUrl.openConnection();
	  BufferedReader in = null;
	  try {
	  conn.setConnectTimeout(60000);
	  conn.setReadTimeout(60000);
	  conn.connect();
    in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
    StringWriter writer = new StringWriter();
    String inputLine;
    while ((inputLine = in.readLine()) != null)
    	writer.write(inputLine);
    return writer.toString();
	  } finally {
		  if (in != null)
			  in.close();
		  conn.disconnect();
	  }
  }
  
  /**
   * Created on first use and shared by every later call, from any thread (the Cinego download
   * refresher polls while the catalogue page and its posters load), so its connections come from
   * a manager that serves concurrent calls.
   */
  private static HttpClient httpClient = null;
  public static String fetchTextWithRetry(URL url, int timeOut) {
	  String result = null;
	  GetMethod req = null;
	  try {
		  synchronized (HttpUtil.class) {
			  if (httpClient == null)
				  httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
		  }
		  req = new GetMethod(url.toString());
		  // Retries a failed request up to 3 times. false means a request whose body was already
		  // sent is not retried.
		  req.getParams().setParameter (HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));
		  req.getParams().setParameter("http.socket.timeout", 5000);
		  req.getParams().setVersion(HttpVersion.HTTP_1_1);
		  int res = httpClient.executeMethod(req);
		  // Any status other than 200 returns null. Exceptions are logged and also give null.
		  if (res == HttpStatus.SC_OK) {
			  BufferedReader in = new BufferedReader(new InputStreamReader(req.getResponseBodyAsStream()));
			  StringWriter writer = new StringWriter();
			  String inputLine = null;
			  while ((inputLine = in.readLine()) != null)
				  writer.write(inputLine);
			  in.close();
			  result = writer.toString();
		  }
	  } catch (Exception e) {
		  HypervisorDao.handleException(e, null, false, null);
	  } finally {
		  // Frees the connection for the shared client on every path, including failures.
		  if (req != null) req.releaseConnection();
	  }
	  return result;
  }
  
  /**
   * Lecture d'un binaire.
   * @param aUrl
   * @return
   */
  public static byte[] fetchBytes(URL aUrl, int timeOut) throws IOException {
	  // The whole body is held in memory. Connect and read each wait at most 5000 ms.
	  HttpURLConnection conn = (HttpURLConnection)aUrl.openConnection();
	  conn.setConnectTimeout(5000);
	  conn.setReadTimeout(5000);
	  conn.connect();
    BufferedInputStream input = new BufferedInputStream(conn.getInputStream());
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    FileDownloader downLoader = new FileDownloader();
    downLoader.copyStream(input, os, true);
    input.close();
    byte[] bytes = os.toByteArray();
    os.close();
    return bytes;
  }
  
  /**
   * Permet de faire une requête WebService sans identifiants ; le client est reconnecté si son jeton est invalide.
   * @param aUrl
   * @return
   */
  public static String fetchTextWithToken(URL aUrl, TabletWebServiceClient client) {
	  return fetchTextWithBasicAuth(aUrl, client, null, null);
  }
  /**
   * Permet de faire une requête WebService avec authentification "Basic" en spécifiant un couple de login/mot de passe.
   * @param aUrl
   * @param client
   * @param user
   * @param pwd
   * @return
   */
  public static String fetchTextWithBasicAuth(URL url, TabletWebServiceClient client, String user, String pwd) {
	  try {
		  // The cast requires an https URL. A plain http URL fails with ClassCastException, which
		  // is rethrown.
		  HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
		  // Both values are required. For example, user "a" and pwd "b" give "a:b", sent as "Basic
		  // YTpi".
		  if (user != null && pwd != null) {
			  String userpassword = user + ":" + pwd;
			  String encodedAuthorization = "Basic " + Base64.encode(userpassword);
			  conn.setRequestProperty("Authorization", encodedAuthorization);
		  }
		  conn.setConnectTimeout(ConfigSettings.getRemoteQueryTimeout());
		  conn.setReadTimeout(ConfigSettings.getRemoteQueryTimeout());
		  conn.connect();
		  BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		  StringWriter writer = new StringWriter();
		  String inputLine;
		  while ((inputLine = in.readLine()) != null)
			  writer.write(inputLine);
		  in.close();
		  String result = writer.toString();
		  // A short reply under 50 characters that holds the invalid-token marker makes the client
		  // log in again and returns null, so the caller has to retry. The length limit keeps a
		  // normal payload that happens to contain the marker from counting.
		  if (client != null && result.length() < 50 && result.contains(ValeurRetour.INVALID_TOKEN)) {
			  client.login();
			  result = null;
		  }
		  return result;
	  } catch (Exception e) {
		  throw sneakyThrow(e);
	  }
  }
  /**
   * Permet de récupérer un binaire avec authentification "Basic".
   * @param aUrl
   * @return
   */
  public static byte[] fetchBytesWithBasicAuth(URL url, String user, String pwd) {
	  try {
		  HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
		  if (user != null && pwd != null) {
			  String userpassword = user + ":" + pwd;
			  String encodedAuthorization = "Basic " + Base64.encode(userpassword);
			  conn.setRequestProperty("Authorization", encodedAuthorization);
		  }
		  conn.setConnectTimeout(ConfigSettings.getRemoteQueryTimeout());
		  conn.setReadTimeout(ConfigSettings.getRemoteQueryTimeout());
		  conn.connect();
		  try (InputStream in = conn.getInputStream()) {
			  return in.readAllBytes();
		  } finally {
			  conn.disconnect();
		  }
	  } catch (Exception e) {
		  throw sneakyThrow(e);
	  }
  }
  /**
   * Permet de récupérer le résultat renvoyé par un webservice à la suite d'une requête "POST" comportant un texte.
   * @param url URL à interroger.
   * @param body Corps du message à envoyer.
   * @return
   */
  public static String postText(URL url, String body) {
	  return postRequest(url, body, null, null, null, null, "Basic", ConfigSettings.getRemoteQueryTimeout());
  }
  /**
   * Permet de faire une requête "POST" WebService avec authentification "Basic".
   * @param aUrl
   * @return
   */
  public static String postTextWithBasicAuth(URL url, String body, String user, String pwd) {
	  return postRequest(url, body, user, pwd, null, null, "Basic", ConfigSettings.getRemoteQueryTimeout());
  }
  /**
   * Permet de faire une requête "POST" WebService sans identifiants, avec type de contenu et délai d'attente.
   * @param aUrl
   * @return
   */
  public static String postTextWithTimeout(URL url, String body, String user, String pwd, String contentType, String authType, int timeOut) {
	  // Sent without credentials: user, pwd and authType are not passed on.
	  return postRequest(url, body, null, null, contentType, null, "Basic", timeOut);
  }
  /**
   * Permet de faire une requête "POST" WebService avec authentification "Basic" et type de contenu.
   * @param aUrl
   * @return
   */
  public static String postTextWithContentType(URL url, String body, String user, String pwd, String contentType, String authType) {
	  // authType is not passed on; Basic is always used.
	  return postRequest(url, body, user, pwd, contentType, null, "Basic", ConfigSettings.getRemoteQueryTimeout());
  }
  /**
   * Permet de faire une requête "POST" WebService avec authentification "Basic" ou "Bearer".
   * @param url
   * @param body
   * @param user
   * @param pwd
   * @param contentType
   * @param authType
   * @return
   */
  public static String postRequest(URL url, String body, String user, String pwd, String contentType, String contentDisposition, String authType, int timeOut) {
	  try {
		  HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
		  // One credential is enough to add a header. For Basic, a null half is sent as the text
		  // "null", so user "a" with pwd null gives "a:null". Any authType other than Basic or
		  // Bearer sends no header.
		  if (user != null || pwd != null) {
			  if ("Basic".equals(authType)) {
				  String userpassword = user + ":" + pwd;
				  String encodedAuthorization = "Basic " + Base64.encode(userpassword);
				  conn.setRequestProperty("Authorization", encodedAuthorization);
			  } else if ("Bearer".equals(authType))
				  conn.setRequestProperty("Authorization", "Bearer " + pwd);
		  }
		  if (contentType != null)
			  conn.setRequestProperty("Content-Type", contentType);
		  if (contentDisposition != null)
			  conn.setRequestProperty("Content-Disposition", contentDisposition);
		  // Method and output flags must be set before connect().
		  conn.setRequestMethod( "POST" );
		  conn.setDoInput(true);
		  conn.setDoOutput(true);
		  conn.setConnectTimeout(timeOut);
		  conn.setReadTimeout(timeOut);
		  conn.connect();
		  // Envoi de la requête.
		  OutputStreamWriter outputWriter = new OutputStreamWriter(conn.getOutputStream());
		  outputWriter.write(body);
		  outputWriter.flush();
		  BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		  StringWriter writer = new StringWriter();
		  String inputLine;
		  while ((inputLine = in.readLine()) != null)
			  writer.write(inputLine);
		  in.close();
		  return writer.toString();
	  } catch (Exception e) {
		  throw sneakyThrow(e);
	  }
  }
  /**
   * Permet de copier un document à télécharger vers le fichier cible indiqué.
   * @param url URL du document à télécharger.
   * @param target Fichier cible.
   * @throws Exception
   */
  public static void downloadFile(URL url, File target) {
	  try {
		  Client client = new Client(new Context(), Protocol.HTTPS);
		  Response response = client.handle(new Request(Method.GET, url.toString()));
		  Representation rep = response.getEntity();
		  // Bodies under 50 bytes are treated as a server message: they are logged and target is
		  // not written. Restlet reports an unknown size as -1; such bodies are saved like the
		  // others.
		  if (rep.getSize() >= 0 && rep.getSize() < 50) {
			  BufferedReader in = new BufferedReader(new InputStreamReader(rep.getStream()));
			  StringWriter writer = new StringWriter();
			  String inputLine;
			  while ((inputLine = in.readLine()) != null)
				  writer.write(inputLine);
			  in.close();
			  inputLine = writer.toString();
			  LogManager.logWebService("CLIENT " + url.toString() + " " + inputLine);
		  } else {
			  InputStream input = rep.getStream();
			  if (input != null) {
				  FileDownloader downLoader = new FileDownloader();
				  downLoader.copyStreamToFile(input, target);
				  input.close();
			  }
		  }
	  } catch (Exception e) {
		  throw sneakyThrow(e);
	  }
  }
  /**
   * Permet de télécharger un fichier.
   * @param url
   * @param target
   * @throws Exception
   */
  public static void downloadFileWithBasicAuth(String url, File target, String user, String pwd) {
	  try {
		  ClientResource cr = new ClientResource(url);
		  cr.setChallengeResponse(ChallengeScheme.HTTP_BASIC, user, pwd);
		  Representation rep = cr.get();
		  InputStream input = rep.getStream();
		  if (input != null) {
		  	FileDownloader downLoader = new FileDownloader();
		  	downLoader.copyStreamToFile(input, target);
		  	input.close();
		  }
	  } catch (Exception e) {
		  throw sneakyThrow(e);
	  }
  }
  /**
   * Permet de soumettre un formulaire "POST".
   * @param url Adresse HTTP cible.
   * @param params Paramètres HTTP.
   * @return Réponse envoyée par le serveur.
   */
  public static String postForm(URL url, List<NameValuePair> params) {
	  try {
		  HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
		  conn.setRequestMethod("POST");   
		  conn.setDoInput(true);   
		  conn.setDoOutput(true);   
		  conn.setConnectTimeout(ConfigSettings.getRemoteQueryTimeout());   
		  conn.setReadTimeout(ConfigSettings.getRemoteQueryTimeout());   
		  conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		  // Concatenation des parametres.
		  String postParameters = "";
		  {
			  boolean first = true;
			  StringBuilder sb = new StringBuilder();   
			  // Each name and value is URL-encoded as UTF-8 and joined with "&". For example, ("a
			  // b", "x&y") and ("c", "1") give "a+b=x%26y&c=1".
			  for (NameValuePair pair : params) {
			      if(!first)
			          sb.append("&");
			      else   
			          first = false;
			      sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			      sb.append("=");
			      sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			  }
		      postParameters = sb.toString();
		  }
		  // Envoi des parametres.
	      conn.setRequestProperty("Content-Length", "" + postParameters.length());   
	      conn.connect();
		  OutputStreamWriter outputWriter = new OutputStreamWriter(conn.getOutputStream());
		  outputWriter.write(postParameters);
		  outputWriter.flush();
		  
		  BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		  StringWriter writer = new StringWriter();
		  String inputLine;
		  while ((inputLine = in.readLine()) != null)
			  writer.write(inputLine);
		  in.close();
		  return writer.toString();
	  } catch (Exception e) {
		  throw sneakyThrow(e);
	  }
  }

  /**
   * Relance une exception sans avoir à la déclarer.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	  // The cast is erased at runtime, so the original throwable, checked or not, is thrown
	  // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so
	  // the compiler sees the method end.
	  throw (T) thrown;
  }
}
