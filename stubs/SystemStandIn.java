import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the networked system (the device), which can't be had here.
 * Serves GET /truenet_fx.jar over HTTP on 127.0.0.1 at the port given as the
 * first argument (default 8080): a jar built at start from the compiled
 * TrueNetFX stand-in. Any other path gets 404.
 * Answers a "TELL TRUENET IP" datagram on UDP 127.0.0.1:23036 with
 * "series,127.0.0.1:port,name,copyright" to the sender's port 23037; series and
 * name are the optional second and third arguments.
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

      String reply = (args.length > 1 ? args[1] : "Series6") + ",127.0.0.1:" + port + ","
                     + (args.length > 2 ? args[2] : "StandInSystem") + ",Stand-in system";
      DatagramSocket query = new DatagramSocket(new InetSocketAddress("127.0.0.1", 23036));
      new Thread(() ->
      {
         byte[] buffer = new byte[2048];
         try
         {
            while (true)
            {
               DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
               query.receive(packet);
               String text = new String(buffer, 0, packet.getLength());
               System.out.println("Stand-in system: query \"" + text + "\" from " + packet.getAddress().getHostAddress());
               if (text.equals("TELL TRUENET IP"))
               {
                  byte[] msg = reply.getBytes();
                  query.send(new DatagramPacket(msg, msg.length, packet.getAddress(), 23037));
               }
            }
         }
         catch (Exception e)
         {
            System.out.println(e);
         }
      }).start();
      System.out.println("Stand-in system answering queries on udp 127.0.0.1:23036 with " + reply);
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
