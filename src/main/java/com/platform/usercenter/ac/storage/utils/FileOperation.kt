/*
 * Deletes files and whole directory trees, moves a file into a directory, looks up paths that
 * exist and creates directories. Deleting a directory goes through three private helpers that call
 * each other: deleteDirectory empties the directory with cleanDirectory, cleanDirectory calls
 * forceDelete on each child, and forceDelete sends subdirectories back to deleteDirectory. A
 * directory is therefore removed only after everything inside it is gone. None of the public
 * methods read their Context parameter.
 */
package com.platform.usercenter.ac.storage.utils

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object FileOperation {
    @Throws(IOException::class)
    private fun cleanDirectory(directory: File) {
        // These checks throw IllegalArgumentException, not IOException, so deleteFile's
        // IOException catch does not handle them.
        require(directory.exists()) { "$directory does not exist" }
        require(directory.isDirectory) { "$directory is not a directory" }
        val files = directory.listFiles()
            ?: throw IOException("Failed to list contents of $directory")
        // Only the most recent failure is kept. The loop keeps going so one child that can't be
        // deleted does not stop its siblings from being deleted, and earlier exceptions are
        // dropped.
        var exception: IOException? = null
        for (file in files) {
            try {
                forceDelete(file)
            } catch (e: IOException) {
                exception = e
            }
        }
        if (exception != null) {
            throw exception
        }
    }

    @Throws(IOException::class)
    private fun deleteDirectory(directory: File) {
        if (!directory.exists()) {
            return
        }
        cleanDirectory(directory)
        // File.delete removes a directory only when it is empty, which is why cleanDirectory must
        // run first.
        if (!directory.delete()) {
            val message = "Unable to delete directory $directory."
            throw IOException(message)
        }
    }

    @Throws(IOException::class)
    private fun forceDelete(file: File) {
        if (file.isDirectory) {
            deleteDirectory(file)
        } else {
            // Existence is read before the delete so that a false result can be reported as either
            // a missing file or a file that could not be deleted.
            val filePresent = file.exists()
            if (!file.delete()) {
                if (!filePresent) {
                    throw FileNotFoundException("File does not exist: $file")
                }
                val message = "Unable to delete file: $file"
                throw IOException(message)
            }
        }
    }

    /**
     * delete the file and directory
     *
     * @param file file and directory
     * @return boolean
     */
    fun deleteFile(context: Context?, file: File?): Boolean {
        // A path that does not exist counts as already deleted.
        if (null != file && !file.exists()) {
            return true
        }
        // Each nesting level adds a recursive call, so a very deep tree can overflow the stack;
        // that error is turned into false like an IOException.
        return if (file!!.isDirectory) {
            try {
                deleteDirectory(file)
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            } catch (e: StackOverflowError) {
                e.printStackTrace()
                false
            }
        } else {
            // Plain files report failure only through delete's false return.
            file.delete()
        }
    }

    /**
     * rename file
     *
     * @param source source file
     * @param dest   destination  file
     * @return success
     */
    fun fileRenameTo(source: File, dest: File): Boolean {
        // dest is treated as a directory, and the file keeps its name: source /a/x.txt with dest
        // /b becomes /b/x.txt.
        return source.renameTo(File(dest.absolutePath + File.separator + source.name))
    }

    /**
     * check the file path is exist
     *
     * @param path file path
     * @return file
     */
    fun getDestFile(context: Context?, path: String?): File? {
        // Returns null rather than a File when nothing exists at the path.
        val file = File(path!!)
        return if (!file.exists()) {
            null
        } else file
    }

    /**
     * ensure the directory is exist, if not, create it.
     *
     * @param path directory path
     */
    fun mkdirsHTOs(context: Context?, path: String?) {
        val file = File(path!!)
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories; its result is not checked.
            file.mkdirs()
        }
    }
}
