import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the networked system (the device), which can't be had here.
 * Serves GET /truenet_fx.jar over HTTP on 127.0.0.1 at the port given as the
 * first argument (default 8080): a jar built at start from the compiled
 * TrueNetFX stand-in. Any other path gets 404.
 */
public class SystemStandIn
{
   public static void main(String[] args) throws Exception
   {
      int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
      byte[] jar = buildJar();
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/", exchange ->
      {
         System.out.println("Stand-in system: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
         boolean found = exchange.getRequestURI().getPath().equals("/truenet_fx.jar");
         byte[] body = found ? jar : "Not found".getBytes();
         exchange.sendResponseHeaders(found ? 200 : 404, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      server.start();
      System.out.println("Stand-in system serving http://127.0.0.1:" + port + "/truenet_fx.jar");
   }

   private static byte[] buildJar() throws Exception
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (JarOutputStream jar = new JarOutputStream(bytes);
           InputStream in = SystemStandIn.class.getResourceAsStream("/TrueNetFX.class"))
      {
         jar.putNextEntry(new JarEntry("TrueNetFX.class"));
         in.transferTo(jar);
         jar.closeEntry();
      }
      return bytes.toByteArray();
   }
}
