#!/usr/bin/env bash
# Copies the AARs that libs/pom.xml lists, merges their classes (classes.jar and libs/*.jar) into
# libs/target/android-libs.jar for the app's pom, and extracts their resources for aapt
# (libs/target/res/<aar>, libs/target/res-dirs.txt, libs/target/extra-packages.txt).
# Debian's aapt links against framework-res of API 29, which has no android:lStar: those lines are dropped
# (libs/aapt.sh gives androidx.core's R the styleable index that core reads for it);
# it reads ids only as <item type="id">, and refuses an attribute named twice in one declare-styleable.
# The old support library (there for Glide 3's class references) clashes with androidx: its resources stay out.
set -euo pipefail
cd "$(dirname "$0")"
out=target
[ -f "$out/android-libs.jar" ] && [ "$out/android-libs.jar" -nt pom.xml ] && [ "$out/android-libs.jar" -nt prepare.sh ] && exit 0
rm -rf "$out"
mvn -q -B -f pom.xml dependency:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$out/aar"
python3 - "$out" <<'PY'
import os, re, sys, zipfile
out = sys.argv[1]


def fix_values(data):
    text = data.decode("utf-8")
    text = "\n".join(l for l in text.split("\n") if "android:lStar" not in l)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    def dedupe(m):
        seen, lines = set(), []
        for l in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', l)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            lines.append(l)
        return "\n".join(lines)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    return text.encode("utf-8")

res_dirs, packages = [], []
names = set()
with zipfile.ZipFile(os.path.join(out, "android-libs.jar"), "w", zipfile.ZIP_DEFLATED) as merged:
    for aar in sorted(os.listdir(os.path.join(out, "aar"))):
        name = aar[:-len(".aar")]
        with zipfile.ZipFile(os.path.join(out, "aar", aar)) as z:
            inner = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for jar in inner:
                with z.open(jar) as f, zipfile.ZipFile(f) as j:
                    for e in j.infolist():
                        if e.is_dir() or e.filename in names or e.filename.startswith("META-INF/") and not e.filename.startswith("META-INF/services/") and not e.filename.endswith(".kotlin_module"):
                            continue
                        names.add(e.filename)
                        merged.writestr(e.filename, j.read(e))
            res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if res and not name.startswith(("com.android.support.", "android.arch.")):
                target = os.path.join(out, "res", name)
                for n in res:
                    path = os.path.join(target, n[len("res/"):])
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    data = z.read(n)
                    if n.endswith(".xml"):
                        data = fix_values(data)
                    with open(path, "wb") as f:
                        f.write(data)
                res_dirs.append(os.path.abspath(target))
            if res and not name.startswith(("com.android.support.", "android.arch.")) and z.read("R.txt").strip():
                manifest = z.read("AndroidManifest.xml").decode()
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
open(os.path.join(out, "res-dirs.txt"), "w").write("\n".join(res_dirs) + "\n")
open(os.path.join(out, "extra-packages.txt"), "w").write(":".join(sorted(set(packages))) + "\n")
PY
