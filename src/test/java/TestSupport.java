/*
 * Helpers the launcher tests share for isolating the settings file, watching printed output,
 * polling for results that come later and reaching FXClient's private Swing fields by reflection.
 * home has to run before an FXClient is built, so the launcher finds the temporary settings.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** Test helpers: a settings home that keeps the UDP query on this machine, captured output, waiting. */
class TestSupport
{
   /** Points user.home at dir and writes FX_BROADCAST_ADDRESS=127.0.0.1 into its settings file. */
   static void home(Path dir) throws Exception
   {
      System.setProperty("user.home", dir.toString());
      // Relied on to make LdrGlobal.SettingsFile point under the new user.home before the next
      // line writes it.
      new LdrGlobal();
      Files.writeString(Path.of(LdrGlobal.SettingsFile), "FX_BROADCAST_ADDRESS=127.0.0.1\n");
   }

   static ByteArrayOutputStream captureOut()
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Autoflush makes each println reach the buffer at once. System.out is not put back
      // afterwards.
      System.setOut(new PrintStream(out, true));
      return out;
   }

   static int freePort() throws Exception
   {
      try (ServerSocket free = new ServerSocket(0))
      {
         return free.getLocalPort();
      }
   }

   static void waitFor(BooleanSupplier done) throws InterruptedException
   {
      // Polls at most 200 times, 50 ms apart, which is about ten seconds. The assertion below
      // fails the test if the condition is still false.
      for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
      {
         Thread.sleep(50);
      }
      assertTrue(done.getAsBoolean());
   }

   @SuppressWarnings("unchecked")
   static <T> T field(FXClient client, String name) throws Exception
   {
      // Finds only fields that FXClient itself declares. The unchecked cast leaves the type to the
      // caller.
      Field f = FXClient.class.getDeclaredField(name);
      f.setAccessible(true);
      return (T) f.get(client);
   }
}
