/*
 * Static helpers that read a whole file into a byte array and write a byte array over a file. Any
 * missing parent folders and the file itself are created first. Failures are logged under one tag
 * and reported as null or false rather than thrown.
 */
package app.support;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("UnusedReturnValue")
public class FileManager {
    
    /**
     * Returns null for a null or missing file, for an empty file (available() is 0, so data stays
     * null), when read reports end of stream, or after any IOException. The stream is closed in
     * every case.
     */
    public static byte[] read (File file) {
        if (file != null && file.exists()) {
            FileInputStream stream = null;
            byte[] data = null;
            
            try {
                stream = new FileInputStream(file);
                // available() is only an estimate of the size, so the branches below first trim
                // the array and then grow it to match the bytes actually read.
                int available = stream.available();
                
                if (available > 0) {
                    data = new byte[available];
                    int data_read = stream.read(data);

                    // The finally block still runs on this early return and closes the stream.
                    if (data_read == -1)
                        return null;

                    if (data_read < available) {
                        // Trimming the contents
                        byte[] return_value = new byte[data_read];
                        
                        System.arraycopy(data, 0, return_value, 0, data_read);
                        data = return_value;
                    }
                    else {
                        // A full buffer does not prove the end of the file. One extra read checks
                        // this: for example, with available() at 10 and 3 more bytes in the file,
                        // the loop collects those 3 and the result has 13 bytes.
                        int current_byte = stream.read();

                        if (current_byte != -1) {
                            // available() underestimated the size, read the rest byte by byte
                            List<Byte> data_read_list = new LinkedList<>();
                            
                            while (current_byte != -1) {
                                data_read_list.add((byte) current_byte);
                                
                                current_byte = stream.read();
                            }

                            byte[] return_value = new byte[data.length + data_read_list.size()];
                            System.arraycopy(data, 0, return_value, 0, data.length);

                            int return_value_offset = data.length;

                            for (byte current : data_read_list) {
                                return_value[return_value_offset] = current;
                                return_value_offset++;
                            }

                            data = return_value;
                        }
                    }
                }
                return data;
            }
            catch (FileNotFoundException ex) {
                Log.e("error_tag_torvetro", "FileManager.read FileNotFoundException: " + file.getName());
                ex.printStackTrace();
            }
            catch (IOException ex) {
                Log.e("error_tag_torvetro", "FileManager.read IOException: " + file.getName());
                ex.printStackTrace();
            }
            finally {
                if (stream != null)
                    try {
                        stream.close();
                    }
                    catch (IOException ex) {
                        Log.e("error_tag_torvetro", "FileManager.read stream.close: " + file.getName());
                        ex.printStackTrace();
                    }
            }
            // Reached after a caught exception, so nothing that was read is returned.
            return null;
        }
        return null;
    }
    
    /**
     * Walks up from the parent, stacking each missing folder, then pops and creates them top-down
     * so every mkdir already has an existing parent. For /a/b/c/f where only /a exists, it creates
     * b, then c. It stops at the first failed mkdir and leaves any folders already made in place.
     */
    private static boolean createParentDirs(File file) {
        Deque<File> directories_to_create = new LinkedList<>();
        
        File current_directory = file.getParentFile();
        
        while (current_directory != null && !current_directory.exists()) {
            directories_to_create.push(current_directory);
            current_directory = current_directory.getParentFile();
        }
        
        while (!directories_to_create.isEmpty()) {
            current_directory = directories_to_create.pop();
            
            if (!current_directory.mkdir())
                return false;
        }
        
        return true;
    }
    
    /**
     * Returns false for a null file or when the folders or file cannot be created. Otherwise it
     * opens the file in non-append mode, which replaces any old contents, and returns true only if
     * both the write and the close succeed.
     */
    public static boolean write(File file, byte[] data) {
        if (file == null)
            return false;
        
        if (!file.exists()) {
            if (!createParentDirs(file)) {
                Log.e("error_tag_torvetro", "FileManager.write (createPath false): " + file.getName());
                return false;
            }
            
            try {
                if (!file.createNewFile()) {
                    Log.e("error_tag_torvetro", "FileManager.write (createNewFile false): " + file.getName());
                    return false;
                }
            }
            catch (IOException ex) {
                Log.e("error_tag_torvetro", "FileManager.write (createNewFile): " + file.getName());
                ex.printStackTrace();
                return false;
            }
        }

        // Checked again so that a file which exists from the start and one just created both reach
        // the write.
        if (file.exists()) {
            FileOutputStream stream = null;
            boolean written = false;

            try {
                stream = new FileOutputStream(file);
                stream.write(data);
                written = true;
            }
            catch (FileNotFoundException ex) {
                Log.e("error_tag_torvetro", "FileManager.write FileNotFound: " + file.getName());
                ex.printStackTrace();
            }
            catch (IOException ex) {
                Log.e("error_tag_torvetro", "FileManager.write IOException: " + file.getName());
                ex.printStackTrace();
            }
            finally {
                if (stream != null)
                    try {
                        stream.close();
                    }
                    catch (IOException ex1) {
                        Log.e("error_tag_torvetro", "FileManager.write stream.close " + file.getName());
                        ex1.printStackTrace();
                        // A failed close counts as a failed write
                        written = false;
                    }
            }
            return written;
        }
        return false;
    }
}
