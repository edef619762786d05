/*
 * Parses a package file on P and later by reflection. The nested holder binds a PackageParser
 * constructor and two parsePackage overloads the first time one of its getters runs. Each public
 * method builds a new parser and invokes one of the overloads on it. Below P both methods throw
 * UnSupportedApiVersionException before any reflection takes place.
 */
package com.oplus.compat.content.pm;

import android.content.pm.PackageParser;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.io.File;

import version.VersionUtils;

/*
 * Compatibility for PackageParser
 * {@link android.content.pm.PackageParser}
 */

public class PackageParserCompat
{
    /**
     * Overwritten by every parse call with the parser that call creates.
     */
    private static PackageParser parser=null;
    private PackageParserCompat()
    {
    }
    
    /**
     * These fields are never assigned in this code; the static block passes this class and
     * PackageParser to RefClass.load, which binds them. The MethodName annotations pick each
     * parsePackage overload by its parameter types, (File, int, boolean) versus (File, int).
     */
    private static class PackageParserHolder
    {
        private static com.oplus.utils.reflect.RefConstructor<PackageParser> parserConstructor;
        @com.oplus.utils.reflect.MethodName(name="parsePackage",params={File.class,int.class,boolean.class})
        private static com.oplus.utils.reflect.RefMethod<Object> parsePackageWithFlagMethod;
        @com.oplus.utils.reflect.MethodName(name="parsePackage",params={File.class,int.class})
        private static com.oplus.utils.reflect.RefMethod<Object> parsePackageMethod;
        static
        {
            // Class initialization runs once, on the first getter call, so the reflective lookup
            // cost is paid only when parsing is first requested.
            com.oplus.utils.reflect.RefClass.load(PackageParserHolder.class,PackageParser.class);
        }
        
        static com.oplus.utils.reflect.RefConstructor<PackageParser> getParserConstructor() {
            return parserConstructor;
        }
        static com.oplus.utils.reflect.RefMethod<Object> getParsePackageMethod() {
            return parsePackageMethod;
        }
        static com.oplus.utils.reflect.RefMethod<Object> getParsePackageWithFlagMethod() {
            return parsePackageWithFlagMethod;
        }
    }
    
    /**
     * {@link android.content.pm.PackageParser#parsePackage(File, int)}
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static Object parsePackage(File parserFile,int flags)
            throws UnSupportedApiVersionException
    {
        // The version check precedes any holder access, so on releases before P the holder class
        // is never initialized.
        if(!VersionUtils.isAtLeastP())
        {
            throw new UnSupportedApiVersionException("Not supported before P");
        }
        // A fresh parser is built for every call; flags go to parsePackage unchanged.
        parser=(PackageParser)PackageParserHolder.getParserConstructor().newInstance();
        return PackageParserHolder.getParsePackageMethod().call(parser,parserFile,flags);
    }
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static Object parsePackageWithFlag(File parserFile,int flags, boolean boolflag)
            throws UnSupportedApiVersionException
    {
        if(!VersionUtils.isAtLeastP())
        {
            throw new UnSupportedApiVersionException("Not supported before P");
        }
        parser=(PackageParser)PackageParserHolder.getParserConstructor().newInstance();
        // boolflag becomes the third argument of the three-parameter overload.
        return PackageParserHolder.getParsePackageWithFlagMethod().call(parser,parserFile,flags,boolflag);
    }
}
