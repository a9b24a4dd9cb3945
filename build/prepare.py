#!/usr/bin/env python3
"""Build steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources.

1. Copies src/main/java, less the globs in left-out.txt, to target/src-main (what kotlinc and javac compile).
2. Unpacks the AARs that maven-dependency-plugin copied to target/aar-files: their classes into target/classes,
   their res into target/aars/<name>/res (rewritten where Debian's aapt v1 can't read aapt2's output).
3. Builds target/framework-stub.apk: the framework resources of API 35 that API 29's framework-res.apk lacks.
4. Links the app's res with the libraries' res (aapt v1) into target/resources.ap_ and target/R.txt.
5. Writes R: the app's R with every symbol, an R in every other package that the code reads R from and in every
   library package (each extends the app's, so one id has one value), and the holder classes of build/holders.txt.
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_PKG = sys.argv[1] if len(sys.argv) > 1 else "au.com.aami.marketplace"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_ALL = os.path.expanduser(
    "~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar")


def left_out():
    pats = []
    for path in [os.path.join(ROOT, "left-out.txt"), os.path.join(ROOT, "left-out.local.txt")]:
        if not os.path.exists(path):
            continue
        for line in open(path):
            p = line.split("#", 1)[0].strip()
            if p:
                pats.append(p)
    return pats


def excluded(rel, pats):
    # later lines win; a line that starts with ! takes a file or folder back into the build
    out = False
    for p in pats:
        neg = p.startswith("!")
        p = p.lstrip("!")
        if p.endswith("/**"):
            hit = rel.startswith(p[:-2])
        elif p.endswith("/*"):
            hit = os.path.dirname(rel) == p[:-2]
        else:
            hit = fnmatch.fnmatchcase(rel, p)
        if hit:
            out = not neg
    return out


def copy_sources():
    src = os.path.join(ROOT, "src/main/java")
    dst = os.path.join(T, "src-main")
    pats = left_out()
    keep = set()
    for d, _, files in os.walk(src):
        for f in files:
            full = os.path.join(d, f)
            rel = os.path.relpath(full, src)
            if excluded(rel, pats):
                continue
            keep.add(rel)
            out = os.path.join(dst, rel)
            if not os.path.exists(out) or os.path.getmtime(out) != os.path.getmtime(full):
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(full, out)
    for d, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), dst)
            if rel not in keep:
                os.remove(os.path.join(d, f))
    return dst


def merge_jar(jar, classes, tag, written):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/"):
                continue
            data = z.read(n)
            if n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                n = n[:-len(".kotlin_module")] + "-" + tag + ".kotlin_module"
            out = os.path.join(classes, n)
            written.append(n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if n.startswith("META-INF/services/") and os.path.exists(out):
                with open(out, "ab") as f:
                    f.write(b"\n" + data)
            else:
                with open(out, "wb") as f:
                    f.write(data)


def rewrite_values(resdir):
    for f in glob.glob(os.path.join(resdir, "values*/*.xml")):
        s = open(f, encoding="utf-8").read()
        o = s
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr\b[^>]*\bname="android:[^"]+"[^>]*>',
                   lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
        s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        if s != o:
            open(f, "w", encoding="utf-8").write(s)


def unpack_aars():
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    resdirs, packages = [], set()
    for aar in sorted(glob.glob(os.path.join(T, "aar-files", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, "aars", name)
        if not os.path.exists(os.path.join(d, ".files")):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            written = []
            for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
                if os.path.exists(jar):
                    merge_jar(jar, classes, name + "-" + os.path.basename(jar)[:-4], written)
            open(os.path.join(d, ".files"), "w").write("\n".join(written) + "\n")
            if os.path.isdir(os.path.join(d, "res")):
                rewrite_values(os.path.join(d, "res"))
        m = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(m):
            pm = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
            rt = os.path.join(d, "R.txt")
            if pm and os.path.exists(rt) and os.path.getsize(rt) > 0:
                packages.add(pm.group(1))
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            resdirs.append(os.path.join(d, "res"))
    return resdirs, packages


def framework_stub():
    out = os.path.join(T, "framework-stub.apk")
    if os.path.exists(out):
        return out
    have = set()
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    for m in re.finditer(r"spec resource 0x([0-9a-f]{8}) android:(\w+)/(\S+):", dump):
        have.add((m.group(2), m.group(3)))
    d = os.path.join(T, "framework-stub")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "res/values"))
    templates = {"attr": '<attr name="%s"/>', "color": '<color name="%s">#000000</color>',
                 "string": '<string name="%s"></string>', "dimen": '<dimen name="%s">0dp</dimen>',
                 "style": '<style name="%s"/>', "integer": '<integer name="%s">0</integer>',
                 "bool": '<bool name="%s">false</bool>', "id": '<item type="id" name="%s"/>'}
    pub, vals = [], []
    for kind, template in templates.items():
        r = subprocess.run(["javap", "-constants", "-classpath", ANDROID_ALL, "android.R$" + kind],
                           capture_output=True, text=True).stdout
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", r):
            name, val = m.group(1), int(m.group(2)) & 0xffffffff
            if (kind, name) in have:
                continue
            pub.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, val))
            vals.append(template % name)
    open(os.path.join(d, "res/values/values.xml"), "w").write("<resources>\n" + "\n".join(vals) + "\n</resources>\n")
    open(os.path.join(d, "res/values/public.xml"), "w").write("<resources>\n" + "\n".join(pub) + "\n</resources>\n")
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"), "-S",
                    os.path.join(d, "res"), "-F", out], check=True)
    return out


# holders whose numeric ids the code keeps: each value is pinned (public.xml) to a resource of that name
PINNED = {"app/res/ResourceIds.java": "drawable", "app/res/ResourceIds2.java": "layout",
          "app/res/ColorResourceIds.java": "color", "app/res/StyleResourceIds.java": "style",
          "app/resources2/ViewIds.java": "dimen", "app/theme2/LayoutResourceIds.java": "layout",
          "app/ids/ResourceIds.java": "layout"}


def pinned_res():
    d = os.path.join(T, "generated-res/pinned")
    os.makedirs(os.path.join(d, "values"), exist_ok=True)
    os.makedirs(os.path.join(d, "layout"), exist_ok=True)
    pub, vals = [], []
    for f, kind in PINNED.items():
        path = os.path.join(ROOT, "src/main/java", f)
        if not os.path.exists(path):
            continue
        for n, v in re.findall(r"(\w+) = (\d+);", open(path).read()):
            pub.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, n, int(v)))
            vals.append({"drawable": '<item type="drawable" name="%s">@drawable/pinned_drawable</item>',
                         "layout": '<item type="layout" name="%s">@layout/pinned_layout</item>',
                         "color": '<color name="%s">#FF616161</color>',
                         "style": '<style name="%s"/>',
                         "dimen": '<dimen name="%s">16dp</dimen>'}[kind] % n)
    open(os.path.join(d, "layout/pinned_layout.xml"), "w").write(
        '<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
        '    android:layout_width="match_parent" android:layout_height="match_parent" />\n')
    # a two-layer placeholder: CircleBanner tints an icon's second layer
    os.makedirs(os.path.join(d, "drawable"), exist_ok=True)
    open(os.path.join(d, "drawable/pinned_drawable.xml"), "w").write(
        '<layer-list xmlns:android="http://schemas.android.com/apk/res/android">\n'
        '    <item><shape android:shape="oval"><solid android:color="#FFFFFFFF"/></shape></item>\n'
        '    <item><shape><solid android:color="#FF9E9E9E"/></shape></item>\n</layer-list>\n')
    open(os.path.join(d, "values/pinned.xml"), "w").write("<resources>\n" + "\n".join(vals) + "\n</resources>\n")
    open(os.path.join(d, "values/public.xml"), "w").write("<resources>\n" + "\n".join(pub) + "\n</resources>\n")
    return d


def check_unique(app_res):
    # aapt v1 lets a later definition win without a word: a name is defined once in the app's res
    seen, dup = {}, []
    for f in sorted(glob.glob(os.path.join(app_res, "values*/*.xml"))):
        body = re.sub(r"<declare-styleable.*?</declare-styleable>", "", open(f, encoding="utf-8").read(), flags=re.S)
        body = re.sub(r"(<(style|plurals|string-array|integer-array|array)\b[^>]*>).*?</\2>", r"\1", body, flags=re.S)
        for m in re.finditer(r'<(\w[\w-]*)\b[^>]*?\bname="([^"]+)"[^>]*>', body):
            tag, name = m.groups()
            if tag == "resources" or tag == "public":
                continue
            kind = re.search(r'\btype="(\w+)"', m.group(0))
            key = (os.path.basename(os.path.dirname(f)), kind.group(1) if tag == "item" and kind else tag, name)
            if key in seen:
                dup.append("%s %s: %s and %s" % (key[1], name, seen[key], os.path.basename(f)))
            seen[key] = os.path.basename(f)
    if dup:
        sys.exit("defined twice in src/main/res:\n" + "\n".join(dup))


def link(resdirs, stub, pinned):
    app_res = os.path.join(ROOT, "src/main/res")
    ids = set()
    for rd in [app_res] + resdirs:
        for f in glob.glob(os.path.join(rd, "*/*.xml")):
            ids.update(re.findall(r'@\+id/([\w.]+)', open(f, encoding="utf-8", errors="replace").read()))
    idd = os.path.join(T, "generated-res/ids/values")
    os.makedirs(idd, exist_ok=True)
    open(os.path.join(idd, "ids.xml"), "w").write(
        "<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml")]
    if os.path.isdir(app_res):
        check_unique(app_res)
        cmd += ["-S", app_res]
    for rd in resdirs:
        cmd += ["-S", rd]
    cmd += ["-S", os.path.dirname(idd), "-S", pinned]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    os.makedirs(os.path.join(T, "aapt-java"), exist_ok=True)
    cmd += ["-I", FRAMEWORK, "-I", stub, "-m", "-J", os.path.join(T, "aapt-java"), "--output-text-symbols", T, "-F", os.path.join(T, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")


def write_java(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write(text)


def write_r(packages, src):
    syms = {}
    for line in open(os.path.join(T, "R.txt")):
        m = re.match(r"(int(?:\[\])?) (\w+) (\w+) (.*)", line.strip())
        if m:
            syms.setdefault(m.group(2), []).append((m.group(1), m.group(3), m.group(4)))
    gen = os.path.join(T, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    body = ["package %s;\n\npublic class R {\n  protected R() {}\n" % APP_PKG]
    for kind in sorted(syms):
        body.append("  public static class %s {\n    protected %s() {}\n" % (kind, kind))
        for t, n, v in syms[kind]:
            body.append("    public static final %s %s = %s;\n" % (t, n, v))
        body.append("  }\n")
    body.append("}\n")
    write_java(os.path.join(gen, APP_PKG.replace(".", "/"), "R.java"), "".join(body))
    # every other package that reads R: imports of X.R, and packages whose files use R without importing one
    pkgs = set(packages)
    for d, _, files in os.walk(src):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            s = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            for m in re.finditer(r"^import ([\w.]+)\.R\b(?!\.)", s, re.M):
                pkgs.add(m.group(1))
            if re.search(r"(?<![\w.])R\.\w+\.", s) and not re.search(r"^import [\w.]+\.R\b", s, re.M):
                pm = re.search(r"^package ([\w.]+)", s, re.M)
                if pm:
                    pkgs.add(pm.group(1))
    pkgs.discard(APP_PKG)
    pkgs = {p for p in pkgs if not p.startswith(("android.", "java.")) and p != "android"}
    for p in sorted(pkgs):
        txt = "package %s;\n\npublic final class R {\n  private R() {}\n" % p
        for kind in sorted(syms):
            txt += "  public static final class %s extends %s.R.%s { private %s() {} }\n" % (kind, APP_PKG, kind, kind)
        write_java(os.path.join(gen, p.replace(".", "/"), "R.java"), txt + "}\n")
    # holders: one R type each, or several (the first wins where a name stands in more than one)
    spec = os.path.join(ROOT, "build/holders.txt")
    if os.path.exists(spec):
        for line in open(spec):
            line = line.split("#", 1)[0].split()
            if not line:
                continue
            fqn, kinds = line[0], [k for k in line[1:] if k in syms]
            pkg, cls = fqn.rsplit(".", 1)
            if not kinds:
                kinds = ["id"]
            txt = "package %s;\n\npublic final class %s extends %s.R.%s {\n  private %s() {}\n" % (
                pkg, cls, APP_PKG, kinds[0], cls)
            seen = {n for _, n, _ in syms.get(kinds[0], [])}
            for k in kinds[1:]:
                for t, n, v in syms[k]:
                    if n not in seen:
                        seen.add(n)
                        txt += "  public static final %s %s = %s;\n" % (t, n, v)
            write_java(os.path.join(gen, pkg.replace(".", "/"), cls + ".java"), txt + "}\n")


def drop_stale_classes():
    # target/classes holds the libraries' classes and the compilers' output: drop the output of earlier runs, so
    # that a file that has since left the build can't be compiled against
    keep = set()
    for f in glob.glob(os.path.join(T, "aars", "*", ".files")):
        keep.update(l.strip() for l in open(f) if l.strip())
    classes = os.path.join(T, "classes")
    for d, _, files in os.walk(classes):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), classes)
            if rel not in keep:
                os.remove(os.path.join(d, f))


def main():
    os.makedirs(T, exist_ok=True)
    drop_stale_classes()
    src = copy_sources()
    resdirs, packages = unpack_aars()
    stub = framework_stub()
    link(resdirs, stub, pinned_res())
    write_r(packages, src)


if __name__ == "__main__":
    main()
