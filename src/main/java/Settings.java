/*
 * Keeps the launcher's settings as Properties that are reloaded from a named file whenever the
 * file-taking getProperty or setProperty runs. Each read clears the set and loads the file again,
 * so values other writers stored are seen. setProperty then writes the whole set back. Errors
 * while reading or writing are printed and don't reach the caller.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The launcher's settings: a plain key=value properties file, the one that
 * LdrGlobal.SettingsFile names. A file that isn't there yet reads as the defaults.
 */
public class Settings extends Properties
{
   static final long serialVersionUID = 0;
   public static final String FX_CLIENT_ADDRESS = "FX_CLIENT_ADDRESS";
   public static final String FX_BROADCAST_ADDRESS = "FX_BROADCAST_ADDRESS";

   public Settings()
   {
   }

   /**
    * Loads at once so that the inherited one-argument getProperty works, as the tests use it.
    */
   public Settings(String file)
   {
      read(file);
   }

   public String getProperty(String file, String key, String def)
   {
      read(file);
      return getProperty(key, def);
   }

   public void setProperty(String file, String key, String value)
   {
      // Reloading before the change keeps the other keys already in the file. Without it, saving
      // FX_CLIENT_ADDRESS would drop FX_BROADCAST_ADDRESS.
      read(file);
      setProperty(key, value);
      try (FileOutputStream out = new FileOutputStream(file))
      {
         store(out, null);
      }
      catch (Exception e)
      {
         System.out.println(e);
      }
   }

   private void read(String file)
   {
      // Clearing first stops keys from an earlier read from outliving a missing or shortened file.
      clear();
      if (!new File(file).exists())
      {
         return;
      }
      try (FileInputStream in = new FileInputStream(file))
      {
         load(in);
      }
      catch (Exception e)
      {
         System.out.println(e);
      }
   }
}
