#!/usr/bin/env python3
"""Does for Maven what the Android build plugin does (run at generate-sources): links the sources that compile,
puts the classes of every AAR on the class path, merges the manifests, builds the resources apk with Debian's aapt
and writes the R classes of the app and of each library, and tells Robolectric where the manifest and apk are."""
import glob, os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T, FRAMEWORK = sys.argv[1:3]
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')


def link_sources():
    skip = [l.strip() for l in open(os.path.join(ROOT, 'tools/excluded.txt')) if l.strip() and l[0] != '#']
    out = os.path.join(T, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    src = os.path.join(ROOT, 'src/main/java')
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if any(rel == s or (s.endswith('/**') and rel.startswith(s[:-2])) for s in skip):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(d, f), os.path.join(out, rel))


def aars(name):
    path = os.path.join(T, name)
    return [p for p in open(path).read().strip().split(os.pathsep) if p] if os.path.exists(path) else []


def unpack(aar, classes):
    out = os.path.join(T, 'aars', os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(out, '.done')):
        shutil.rmtree(out, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(out)
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs/*.jar'))
        for jar in jars:
            if os.path.exists(jar):
                zipfile.ZipFile(jar).extractall(classes)
        open(os.path.join(out, '.done'), 'w').close()
    return out


RES_TYPES = {'anim', 'animator', 'color', 'drawable', 'mipmap', 'layout', 'menu', 'raw', 'values', 'xml', 'font',
             'interpolator', 'transition'}


MACROS = {}


def read_macros(res):
    for f in glob.glob(os.path.join(res, 'values*/*.xml')):
        for name, value in re.findall(rb'<macro name="([^"]+)">(.*?)</macro>', open(f, 'rb').read(), re.S):
            MACROS[name] = value.strip()


def dedupe_attrs(m):
    seen = set()

    def once(a):
        if a.group(1) in seen:
            return b''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(rb'<attr name="([^"]+)"\s*/>', once, m.group(0))


def clean_res(src, dst):
    """A copy of a library's res that aapt v1 and the API 29 framework can read (macros inlined)."""
    for d in os.listdir(src):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) > 29 or d.split('-')[0] not in RES_TYPES:
            continue
        for f in os.listdir(os.path.join(src, d)):
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            data = open(os.path.join(src, d, f), 'rb').read()
            for _ in range(5):
                data = re.sub(rb'@macro/([\w.]+)', lambda m: MACROS[m.group(1)], data)
            if not d.startswith('values'):
                data = data.replace(b'"@id/', b'"@+id/')
            if d.startswith('values') and f.endswith('.xml'):
                data = re.sub(rb'<attr format="[^"]*" name="android:', b'<attr name="android:', data)
                data = re.sub(rb'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                              rb'<item name="\1" type="dimen" format="fraction">\2</item>', data)
                data = re.sub(rb'<declare-styleable\b.*?</declare-styleable>', dedupe_attrs, data, flags=re.S)
                data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                data = re.sub(rb'<macro\b.*?</macro>|<overlayable\b.*?</overlayable>|<staging-public-group\b.*?'
                              rb'</staging-public-group>', b'', data, flags=re.S)
            open(os.path.join(dst, d, f), 'wb').write(data)


def merge_manifests(app, libs, package):
    tree = ET.parse(app)
    root = tree.getroot()
    appl = root.find('application')
    names = {e.get(A + 'name'): e for e in appl}
    perms = {e.get(A + 'name') for e in root.findall('uses-permission')}
    for lib in libs:
        text = open(lib).read().replace('${applicationId}', package)
        lroot = ET.fromstring(text)
        for e in lroot.findall('uses-permission'):
            if e.get(A + 'name') not in perms:
                perms.add(e.get(A + 'name'))
                root.insert(0, e)
        lappl = lroot.find('application')
        for e in (lappl if lappl is not None else []):
            name = e.get(A + 'name')
            if name in names:
                have = {c.get(A + 'name') for c in names[name]}
                names[name].extend(c for c in e if c.get(A + 'name') not in have)
            else:
                names[name] = e
                appl.append(e)
    for e in root.iter():
        for k in [k for k in e.attrib if k.startswith('{http://schemas.android.com/tools}')]:
            del e.attrib[k]
    out = os.path.join(T, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def aapt(manifest, res_dirs, assets):
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', FRAMEWORK,
           '-F', os.path.join(T, 'resources.ap_'), '--output-text-symbols', T, '-m', '-J', os.path.join(T, 'r-aapt')]
    os.makedirs(os.path.join(T, 'r-aapt'), exist_ok=True)
    for d in res_dirs:
        cmd += ['-S', d]
    if assets:
        cmd += ['-A', assets]
    for _ in range(10):
        p = subprocess.run(cmd, capture_output=True, text=True)
        if p.returncode == 0:
            return
        # Attributes newer than the API 29 framework: drop them from the file that names them, then retry.
        bad = re.findall(r"^(\S+?):(\d+): error: No resource identifier found for attribute '(\w+)' in package "
                         r"'android'", p.stderr, re.M)
        for attr in re.findall(r'unable to find attribute android:(\w+)', p.stderr):
            bad += [(f, 0, attr) for f in glob.glob(os.path.join(T, 'res-libs/*/values*/*.xml'))
                    if f'"android:{attr}"'.encode() in open(f, 'rb').read()]
        if not bad:
            sys.exit('aapt failed:\n' + p.stderr[-6000:])
        for path, _, attr in bad:
            data = open(path).read()
            data = re.sub(r'\s+android:%s="[^"]*"' % attr, '', data)
            data = re.sub(r'<item name="android:%s">.*?</item>' % attr, '', data, flags=re.S)
            data = re.sub(r'<attr name="android:%s"\s*/>' % attr, '', data)
            open(path, 'w').write(data)
    sys.exit('aapt failed:\n' + p.stderr[-6000:])


def read_symbols(path):
    ints, arrays = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        if kind == 'int[]':
            arrays[name] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', value)]
        else:
            ints[(typ, name)] = int(value.strip(), 16) if value.strip().startswith('0x') else int(value)
    return ints, arrays


def framework_attrs():
    jar = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar'))[0]
    out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}


def write_r(package, ints, arrays, only, out_dir):
    lines = [f'package {package};', 'public final class R {']
    by_type = {}
    for (typ, name), value in ints.items():
        if only is None or (typ, name) in only:
            by_type.setdefault(typ, []).append(f'    public static final int {name} = 0x{value & 0xffffffff:08x};')
    for name, values in arrays.items():
        if only is None or ('styleable', name) in only:
            by_type.setdefault('styleable', []).append(
                f'    public static final int[] {name} = {{ {", ".join("0x%08x" % (v & 0xffffffff) for v in values)} }};')
    for typ in sorted(by_type):
        lines += [f'  public static final class {typ} {{'] + sorted(by_type[typ]) + ['  }']
    path = os.path.join(out_dir, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines + ['}', '']))
    return path


def generate_r(package, libs):
    ints, arrays = read_symbols(os.path.join(T, 'R.txt'))
    fw = None
    lib_symbols = []
    for pkg, txt in libs:
        lints, larrays = read_symbols(txt)
        lib_symbols.append((pkg, set(lints) | {('styleable', n) for n in larrays}))
        # Attributes that aapt dropped (newer than its framework) go back into the styleables that name them.
        for (typ, name) in lints:
            if typ != 'styleable' or (typ, name) in ints:
                continue
            style = max((s for s in larrays if name.startswith(s + '_android_')), key=len, default=None)
            if style not in arrays:
                continue
            fw = fw or framework_attrs()
            attr_id = fw.get(name[len(style) + len('_android_'):])
            if attr_id is None:
                continue
            longer = [s for s in arrays if s.startswith(style + '_')]
            members = [(arrays[style][i], n) for (t, n), i in ints.items() if t == 'styleable'
                       and n.startswith(style + '_') and not any(n.startswith(s + '_') for s in longer)]
            members = sorted(members + [(attr_id, name)], key=lambda m: m[0] & 0xffffffff)
            arrays[style] = [v for v, _ in members]
            for i, (_, n) in enumerate(members):
                ints[('styleable', n)] = i
    out = os.path.join(T, 'r-src')
    shutil.rmtree(out, ignore_errors=True)
    # The printer SDK and the photo editor code name R classes of their own packages, made of the app's resources.
    own = [package, 'com.calravio.ppvp', 'com.dorrevex.printer.photoeditor', 'com.dorrevex.platform.auth',
           'com.dorrevex.platform.ui.navigation', 'com.dorrevex.platform.ui.designsystem.components',
           'com.dorrevex.photo.designsystem', 'com.dorrevex.printer.designsystem',
           'com.dorrevex.printer.debugtools', 'ly.img.editor.core']
    paths = [write_r(p, ints, arrays, None, out) for p in own]
    done = set(own)
    for pkg, only in lib_symbols:
        if pkg not in done:
            done.add(pkg)
            paths.append(write_r(pkg, ints, arrays, only, out))
    subprocess.run(['javac', '-nowarn', '-d', os.path.join(T, 'classes')] + paths, check=True)


def main():
    link_sources()
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = aars('aars-main.txt')
    test_only = [a for a in aars('aars-test.txt') if a not in main_aars]
    unpacked = [unpack(a, classes) for a in main_aars] + [unpack(a, test_classes) for a in test_only]
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    package = ET.parse(manifest).getroot().get('package')
    libs, res_dirs, lib_manifests = [], [os.path.join(ROOT, 'src/main/res')], []
    shutil.rmtree(os.path.join(T, 'res-libs'), ignore_errors=True)
    assets = os.path.join(T, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        shutil.copytree(os.path.join(ROOT, 'src/main/assets'), assets)
    for d in unpacked:
        read_macros(os.path.join(d, 'res'))
    for d in unpacked:
        lib_manifest = os.path.join(d, 'AndroidManifest.xml')
        pkg = ET.parse(lib_manifest).getroot().get('package')
        lib_manifests.append(lib_manifest)
        if os.path.isdir(os.path.join(d, 'res')):
            dst = os.path.join(T, 'res-libs', os.path.basename(d))
            clean_res(os.path.join(d, 'res'), dst)
            if os.path.isdir(dst):
                res_dirs.append(dst)
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), assets, dirs_exist_ok=True)
        if os.path.exists(os.path.join(d, 'R.txt')):
            libs.append((pkg, os.path.join(d, 'R.txt')))
    merged = merge_manifests(manifest, lib_manifests, package)
    aapt(merged, res_dirs, assets if os.path.isdir(assets) else None)
    generate_r(package, libs)
    config = os.path.join(test_classes, 'com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, 'w').write(f'android_merged_manifest={merged}\nandroid_resource_apk={T}/resources.ap_\n'
                            f'android_custom_package={package}\n')


if __name__ == '__main__':
    main()
