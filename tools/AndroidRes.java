/*
 * Prepares Android library and resource inputs for a plain Maven build, one mode per run, chosen
 * by the first argument. unpack extracts each .aar into a folder beside it and merges its jars'
 * classes into one class directory, renaming support-library references to androidx and patching
 * resource XML so aapt v1 accepts it. aapt then compiles the app's resources together with those
 * extracted res folders. synthetic and sources are independent of the other two. Every mode skips
 * or removes work by timestamp, stamp file or hash, so repeated builds touch only what changed.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by exec-maven-plugin with the JDK's source launcher (java AndroidRes.java MODE ...).
 * unpack AARS CLASSES             classes.jar and libs/*.jar of each .aar into CLASSES; res/, R.txt, manifest into AARS/name/
 * aapt APP AARS...                 aapt v1 over the app's res and every AAR's res: R.java for each package, resources.ap_
 * synthetic RES PKG OUT            Kotlin synthetic view properties for every layout
 * sources EXCLUDES OUT ROOTS...    copies the sources of ROOTS into OUT, less the files EXCLUDES lists
 */
public class AndroidRes {
    public static void main(String[] a) throws Exception {
        // A missing first argument fails with an array index error; an unknown mode fails with the
        // mode as the message.
        switch (a[0]) {
            case "unpack": unpack(Paths.get(a[1]), Paths.get(a[2])); break;
            case "aapt": aapt(a); break;
            case "synthetic": synthetic(Paths.get(a[1]), a[2], Paths.get(a[3])); break;
            case "sources": sources(a); break;
            default: throw new IllegalArgumentException(a[0]);
        }
    }

    // ---- unpack ----
    static void unpack(Path aars, Path classes) throws IOException {
        // No AAR folder means nothing to unpack and no class directory is created.
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(classes);
        List<Path> list;
        // Sorting fixes the extraction order, so when two AARs contain the same class path the one
        // whose file name sorts last wins.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aars.resolve(name);
            Path stamp = dir.resolve(".stamp");
            // The .stamp file is written only after a full extraction, so an interrupted run or a
            // newer .aar (mtime later than the stamp) triggers a fresh unpack.
            if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
            // Clearing the folder first keeps files that a new version of the AAR dropped from
            // lingering.
            deleteTree(dir);
            Files.createDirectories(dir);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // All jars of every AAR land in the one shared class directory; only res,
                    // assets, R.txt and the manifest are kept per AAR.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unzipClasses(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml") || n.startsWith("assets/")) {
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                        // Only XML under res/ is patched; the patch decides by the folder name
                        // whether it holds values or layouts and similar files.
                        if (n.startsWith("res/") && n.endsWith(".xml")) patchForAaptV1(out, n);
                    }
                }
            }
            // Written last, after every entry succeeded, so its mtime marks a complete unpack.
            Files.write(stamp, new byte[0]);
        }
    }

    static void unzipClasses(InputStream jar, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Signature and manifest files under META-INF are dropped, while service registrations
            // and .kotlin_module files are kept.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")
                    && !e.getName().endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            byte[] b = zin.readAllBytes();
            // Classes that are themselves in the support library keep their names; only code that
            // refers to them is renamed.
            if (e.getName().endsWith(".class") && !e.getName().startsWith("android/support/")) b = jetify(b);
            Files.write(out, b);
        }
    }

    /** Old support-library names and their androidx ones, for libraries still built on the support library. */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites a class file's support-library names to androidx ones (what Android's jetifier does). */
    static byte[] jetify(byte[] b) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this checks the raw bytes for the name and
        // returns classes without it unchanged, without parsing them.
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bout = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bout);
        // Copies the magic number, then the minor and major version, as they are.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The constant pool count is one more than the number of slots, which is why the loop
        // below starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Only the constant pool is rewritten; it keeps its entry count and order, so every index
        // the rest of the class uses still points at the same entry.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String u = in.readUTF();
                    // Order in the table matters: ViewPager is matched before the
                    // android/support/v4/view/ prefix, so
                    // "Landroid/support/v4/view/ViewPager$OnPageChangeListener;" becomes
                    // "Landroidx/viewpager/widget/ViewPager$OnPageChangeListener;" instead of
                    // landing in androidx/core/view.
                    for (String[] m : SUPPORT_TO_ANDROIDX) u = u.replace(m[0], m[1]);
                    out.writeUTF(u);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and double constants occupy two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // A method handle is a one-byte kind plus a two-byte reference; the other tags
                // copy one two-byte index, and the default copies two.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: out.writeInt(in.readInt()); break; // 9, 10, 11, 12, 17, 18
            }
        }
        // Fields, methods and attributes hold only pool indices, which are unchanged, so the rest
        // is copied verbatim.
        in.transferTo(out);
        return bout.toByteArray();
    }

    /** Rewrites what aapt v1 rejects in resources that aapt2 accepts. */
    static void patchForAaptV1(Path f, String name) throws IOException {
        String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), t = s;
        if (name.startsWith("res/values")) {
            // For example, <attr format="color" name="android:textColor"/> becomes <attr
            // name="android:textColor"/>, and <id name="x"/> becomes <item type="id" name="x"/>.
            t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>")
                 .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>")
                 .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        } else {
            // In layouts and other non-values files, each "@id/x" becomes "@+id/x", so the id is
            // declared where it is used.
            t = t.replace("\"@id/", "\"@+id/");
        }
        // Writing only on change keeps the file's mtime, which the aapt mode hashes, so an
        // unchanged file does not force aapt to rerun.
        if (!t.equals(s)) {
            Files.write(f, t.getBytes(StandardCharsets.UTF_8));
            System.out.println("patched for aapt v1: " + f);
        }
    }

    // ---- aapt ----
    /** aapt MANIFEST RES AARS GENDIR APFILE SYMDIR FRAMEWORK [flags...] */
    static void aapt(String[] a) throws Exception {
        Path manifest = Paths.get(a[1]), res = Paths.get(a[2]), aars = Paths.get(a[3]);
        Path gen = Paths.get(a[4]), ap = Paths.get(a[5]), sym = Paths.get(a[6]);
        String framework = a[7];
        List<Path> libRes = new ArrayList<>();
        // A sorted set gives a stable --extra-packages value, so the command string and its hash
        // stay the same from run to run.
        Set<String> pkgs = new TreeSet<>();
        {
            Path root = aars;
            try (Stream<Path> s = Files.list(root)) {
                for (Path d : s.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                    boolean hasRes = Files.isDirectory(d.resolve("res"));
                    if (hasRes) libRes.add(d.resolve("res"));
                    Path rtxt = d.resolve("R.txt");
                    // An AAR counts when it has resources or a non-empty R.txt, and only if its
                    // manifest names a package.
                    if ((hasRes || Files.exists(rtxt) && Files.size(rtxt) > 0) && Files.exists(d.resolve("AndroidManifest.xml"))) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(d.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8));
                        if (m.find()) pkgs.add(m.group(1));
                    }
                }
            }
        }
        // The optional ninth argument is the app's own package; removing it keeps it out of
        // --extra-packages, where it would be listed a second time.
        String appPkg = a.length > 8 ? a[8] : "";
        pkgs.remove(appPkg);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", framework, "-S", res.toString()));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = manifest.resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", ap.toString(), "--output-text-symbols", sym.toString()));
        // aapt also writes an R.java for each listed library package, using the app's merged ids,
        // for example "a.b:c.d".
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        // Blank arguments are skipped, so an empty flag value passed in does not reach aapt as an
        // empty argument.
        for (int i = 9; i < a.length; i++) if (!a[i].isBlank()) cmd.add(a[i]);

        // skip when nothing changed: hash of the command, and of every res and assets file's path+mtime
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        List<Path> inputs = new ArrayList<>(List.of(manifest));
        inputs.addAll(libRes);
        inputs.add(res);
        inputs.add(assets);
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                // Sorting makes the walk order, and so the hash, deterministic; hashing paths and
                // mtimes rather than contents means merely touching a file triggers a rerun.
                for (Path p : s.sorted().collect(Collectors.toList()))
                    md.update((p + ":" + Files.getLastModifiedTime(p).toMillis()).getBytes(StandardCharsets.UTF_8));
            }
        }
        String hash = HexFormat.of().formatHex(md.digest());
        Path stamp = sym.resolve("aapt.stamp");
        // The stamp is read back and compared as text against the hex digest.
        if (Files.exists(ap) && Files.exists(stamp) && new String(Files.readAllBytes(stamp)).equals(hash)) {
            System.out.println("aapt: up to date");
            return;
        }
        // gen is emptied before the run so R.java files of packages no longer listed do not
        // survive.
        deleteTree(gen);
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + ")");
        // The stamp is written only after aapt exits with 0, so a failed run is retried next time.
        Files.write(stamp, hash.getBytes());
    }

    // ---- synthetic ----
    static final Map<String, String> VIEW_PKGS = Map.of(
            "View", "android.view", "ViewStub", "android.view", "SurfaceView", "android.view", "TextureView", "android.view",
            "ViewGroup", "android.view", "WebView", "android.webkit");

    /** View classes with type parameters: their synthetic properties take a star projection. */
    static final Set<String> GENERIC_VIEWS = Set.of("com.zhpan.bannerview.BannerViewPager");

    static void synthetic(Path res, String pkg, Path out) throws IOException {
        Path base = out.resolve("kotlinx/android/synthetic");
        // The whole kotlinx tree is rebuilt each run, so layouts or ids that were removed lose
        // their properties.
        deleteTree(out.resolve("kotlinx"));
        Files.createDirectories(base);
        Files.write(base.resolve("SyntheticViews.java"), ("package kotlinx.android.synthetic;\n\n"
                + "/** Generated: finds a view for the synthetic layout properties. */\n"
                + "public final class SyntheticViews {\n"
                + "    @SuppressWarnings(\"unchecked\")\n"
                + "    public static <T> T find(Object owner, int id) {\n"
                + "        android.view.View v = null;\n"
                + "        if (owner instanceof android.app.Activity) v = ((android.app.Activity) owner).findViewById(id);\n"
                + "        else if (owner instanceof androidx.fragment.app.Fragment) {\n"
                + "            android.view.View root = ((androidx.fragment.app.Fragment) owner).getView();\n"
                + "            v = root == null ? null : root.findViewById(id);\n"
                + "        } else if (owner instanceof android.app.Dialog) v = ((android.app.Dialog) owner).findViewById(id);\n"
                + "        else if (owner instanceof android.view.View) v = ((android.view.View) owner).findViewById(id);\n"
                + "        return (T) v;\n"
                + "    }\n}\n").getBytes(StandardCharsets.UTF_8));
        if (!Files.isDirectory(res)) return;
        List<Path> layouts;
        try (Stream<Path> s = Files.list(res)) {
            // Every folder starting with "layout" is scanned, and same-named files in different
            // folders merge into one layout entry.
            layouts = s.filter(d -> d.getFileName().toString().startsWith("layout")).flatMap(d -> {
                try { return Files.list(d); } catch (IOException e) { throw new UncheckedIOException(e); }
            }).filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Quoted attribute values may contain '>', so a tag ends only at a '>' outside quotes;
        // closing tags never match because they start with '/'.
        Pattern tag = Pattern.compile("<([A-Za-z_][\\w.]*)((?:[^>\"]|\"[^\"]*\")*)>");
        Pattern id = Pattern.compile("android:id\\s*=\\s*\"@\\+?id/(\\w+)\"");
        Pattern cls = Pattern.compile("\\sclass\\s*=\\s*\"([\\w.$]+)\"");
        Map<String, Map<String, String>> byLayout = new TreeMap<>();
        for (Path f : layouts) {
            String name = f.getFileName().toString().replace(".xml", "");
            Map<String, String> ids = byLayout.computeIfAbsent(name, k -> new LinkedHashMap<>());
            // Comments are removed first so that commented-out views get no property.
            String xml = new String(Files.readAllBytes(f), StandardCharsets.UTF_8).replaceAll("(?s)<!--.*?-->", "");
            Matcher m = tag.matcher(xml);
            while (m.find()) {
                String t = m.group(1), attrs = m.group(2);
                Matcher im = id.matcher(attrs);
                // Tags without an android:id are skipped, as are fragment and requestFocus
                // elements.
                if (!im.find() || t.equals("fragment") || t.equals("requestFocus")) continue;
                if (t.equals("view")) { Matcher cm = cls.matcher(attrs); t = cm.find() ? cm.group(1) : "View"; }
                if (t.equals("include") || t.equals("merge")) t = "View";
                // Unqualified names go to android.view or android.webkit per VIEW_PKGS, and to
                // android.widget otherwise; for example, TextView becomes android.widget.TextView,
                // while qualified names stay as written.
                String type = t.contains(".") ? t : VIEW_PKGS.getOrDefault(t, "android.widget") + "." + t;
                if (GENERIC_VIEWS.contains(type)) type += "<*>";
                // The first type seen for an id wins, including across layout folders such as
                // layout and layout-land.
                ids.putIfAbsent(im.group(1), type);
            }
        }
        String[] receivers = {"android.app.Activity", "androidx.fragment.app.Fragment", "android.app.Dialog", "android.view.View"};
        for (Map.Entry<String, Map<String, String>> e : byLayout.entrySet()) {
            String layout = e.getKey();
            StringBuilder sb = new StringBuilder("@file:Suppress(\"UNCHECKED_CAST\", \"unused\", \"RemoveExplicitTypeArguments\")\n"
                    + "package kotlinx.android.synthetic.main." + layout + "\n\n");
            // Each id yields one property per receiver; for id title of type TextView in
            // activity_main this gives lines like val android.app.Activity.title get() =
            // kotlinx.android.synthetic.SyntheticViews.find<android.widget.TextView>(this,
            // PKG.R.id.title), and the view is looked up again on every read.
            for (Map.Entry<String, String> v : e.getValue().entrySet())
                for (String r : receivers)
                    sb.append("val ").append(r).append(".").append(v.getKey()).append(" get() = kotlinx.android.synthetic.SyntheticViews.find<")
                      .append(v.getValue()).append(">(this, ").append(pkg).append(".R.id.").append(v.getKey()).append(")\n");
            Path dir = out.resolve("kotlinx/android/synthetic/main/" + layout);
            Files.createDirectories(dir);
            Files.write(dir.resolve(layout + ".kt"), sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- sources ----
    /** sources EXCLUDES OUT ROOTS...: mirrors the .java/.kt files of ROOTS into OUT, less those EXCLUDES names. */
    static void sources(String[] a) throws IOException {
        Set<String> excluded = new HashSet<>();
        Path ex = Paths.get(a[1]);
        if (Files.exists(ex))
            for (String l : Files.readAllLines(ex)) { l = l.replaceAll("#.*", "").trim(); if (!l.isEmpty()) excluded.add(l); }
        Path out = Paths.get(a[2]);
        Set<Path> wanted = new HashSet<>();
        for (int i = 3; i < a.length; i++) {
            Path root = Paths.get(a[i]);
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList());
            }
            for (Path f : files) {
                String rel = root.relativize(f).toString().replace(File.separatorChar, '/');
                if (excluded.contains(rel)) continue;
                Path dst = out.resolve(rel);
                wanted.add(dst);
                // The copy is skipped when mtime and size already match; COPY_ATTRIBUTES below
                // carries the source mtime over, which is what makes this check hold on the next
                // run.
                if (Files.exists(dst) && Files.getLastModifiedTime(dst).equals(Files.getLastModifiedTime(f))
                        && Files.size(dst) == Files.size(f)) continue;
                Files.createDirectories(dst.getParent());
                Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                // Every file in OUT that no root produced this run, including excluded ones, is
                // deleted; empty folders are left behind.
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(p)) Files.delete(p);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
