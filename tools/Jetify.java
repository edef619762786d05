/*
 * Copies every entry of the jar named by the first argument, in order, into the jar named by the
 * second. Only .class entries are rewritten: ASM's ClassRemapper sends each internal type name in
 * descriptors, signatures and references through the map method below. All other entries are
 * copied byte for byte.
 */
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites a jar built against the old Android support library to the AndroidX names (the
 * classes the smart-refresh kernel and ARouter use), as the Android build's jetifier does:
 *   java -cp asm.jar:asm-commons.jar tools/Jetify.java IN.jar OUT.jar
 */
public class Jetify {
    /**
     * The first matching prefix wins, so the order matters: ViewPager must come before
     * android/support/v4/view/, or it would become androidx/core/view/ViewPager.
     */
    static final String[][] PREFIXES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] p : PREFIXES) {
                    // For example, android/support/v4/content/ContextCompat becomes
                    // androidx/core/content/ContextCompat, and a name that matches no prefix is
                    // returned unchanged.
                    if (name.startsWith(p[0])) return p[1] + name.substring(p[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // readAllBytes on a ZipInputStream stops at the end of the current entry.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // With flags 0, max stack and stack-map frames are not recomputed, so no
                    // class-hierarchy lookup is needed; the reader's frames are written after
                    // remapping.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A fresh entry is used because the old one may carry a compressed size that no
                // longer fits the rewritten bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
