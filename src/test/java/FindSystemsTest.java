import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FindSystemsTest
{
   @TempDir
   Path dir;

   @Test
   void queryFindsSeries6AndTellsOtherSeriesApart() throws Exception
   {
      TestSupport.home(dir);
      ByteArrayOutputStream out = TestSupport.captureOut();
      int port = TestSupport.freePort();
      SystemStandIn.main(new String[] { String.valueOf(port), "Series6", "Lab" });

      // Building the launcher is all it takes to make the query.
      new FXClient();
      TestSupport.waitFor(() -> out.toString().contains("Found Series 6 : IP=127.0.0.1:" + port + " Name=Lab"));

      byte[] reply = "Series5,127.0.0.1:1,Other,Stand-in".getBytes();
      try (DatagramSocket socket = new DatagramSocket())
      {
         socket.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), 23037));
      }
      TestSupport.waitFor(() -> out.toString().contains("NOT SERIES 6"));
   }
}
