#!/usr/bin/env python3
"""Builds the resource apk with Debian's aapt 1 and unpacks the AAR libraries.

Usage: resources.py <project dir> <target dir> <framework-res.apk>

1. Unzips every AAR that Maven copied to target/aars, puts its classes.jar and libs/*.jar into
   target/classes, and copies its res/ with the three rewrites aapt 1 needs (<id name=..>, a format on
   an android: attr inside a styleable, forward @id references).
2. Pins the values of the committed R classes in a generated values/public.xml, declaring every
   committed view id; a committed type with no resource yet gets one placeholder entry.
3. Runs aapt into target/resources.ap_ and target/generated-sources/r, R classes generated for the
   library packages only: the committed R classes stay the R of their packages.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

project, target, framework = sys.argv[1:4]
ANDROID = '{http://schemas.android.com/apk/res/android}'
COMMITTED_R = ['com/elravia/exampaper/R.java', 'com/dordenia/common/R.java',
               'com/zalnevan/feedback/R.java', 'com/zalnevan/permission/R.java']
# Packages without a committed R whose R the sources import: generated like the libraries'.
EXTRA_APP_PACKAGES = ['com.zalnevan.uc', 'com.zalnevan.jbui']
VALUE_TYPES = {'string', 'color', 'dimen', 'style', 'attr', 'bool', 'integer', 'array', 'plurals',
               'string-array', 'integer-array', 'declare-styleable', 'item', 'id', 'fraction'}

aar_root = os.path.join(target, 'aar')
res_out = os.path.join(target, 'aar-res')
classes = os.path.join(target, 'classes')
gen_res = os.path.join(target, 'res-gen')
r_out = os.path.join(target, 'generated-sources', 'r')
os.makedirs(classes, exist_ok=True)


def newer(src, stamp):
    return not os.path.exists(stamp) or os.path.getmtime(src) > os.path.getmtime(stamp)


def unpack_aars():
    """Returns [(name, package, res dir or None)] for each AAR."""
    out = []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(aar_root, name)
        stamp = os.path.join(dest, '.unpacked')
        if newer(aar, stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for info in z.infolist():
                            if not info.filename.startswith('META-INF/') or info.filename.startswith('META-INF/services/') \
                                    or info.filename.endswith('.kotlin_module'):
                                z.extract(info, classes)
            patch_res(dest, name)
            open(stamp, 'w').close()
        manifest = ET.parse(os.path.join(dest, 'AndroidManifest.xml')).getroot()
        rtxt = os.path.join(dest, 'R.txt')
        has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
        res = os.path.join(res_out, name)
        out.append((name, manifest.get('package'), res if os.path.isdir(res) else None, has_r))
    return out


def patch_res(dest, name):
    src = os.path.join(dest, 'res')
    out = os.path.join(res_out, name)
    shutil.rmtree(out, ignore_errors=True)
    if not os.path.isdir(src) or not os.listdir(src):
        return
    shutil.copytree(src, out)
    for path in glob.glob(os.path.join(out, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', fixed)

        def drop_format(m):
            return re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*?/?>',
                          lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
        fixed = re.sub(r'<declare-styleable.*?</declare-styleable>', drop_format, fixed, flags=re.S)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)


def committed_values():
    """(type, name) -> value over the committed R classes ('ViewIds' is type id)."""
    values = {}
    for rel in COMMITTED_R:
        path = os.path.join(project, 'src', 'main', 'java', rel)
        if not os.path.exists(path):
            continue
        cls = None
        for line in open(path, encoding='utf-8'):
            m = re.search(r'class (\w+) \{', line)
            if m:
                cls = 'id' if m.group(1) == 'ViewIds' else m.group(1)
                continue
            m = re.search(r'int (\w+) = (\d+);', line)
            if m and cls != 'styleable':
                values[(cls, m.group(1))] = int(m.group(2))
    return values


real_names = {}


def defined_resources(res_dirs):
    """(type, name) pairs defined in the given res dirs, and every @id used there."""
    found, ids_used = set(), set()
    for res in res_dirs:
        for sub in os.listdir(res):
            kind = sub.split('-')[0]
            for f in os.listdir(os.path.join(res, sub)):
                path = os.path.join(res, sub, f)
                if f.endswith('.xml'):
                    text = open(path, encoding='utf-8', errors='replace').read()
                    ids_used.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', text))
                if kind != 'values':
                    found.add((kind, f.split('.')[0]))
                    continue
                if not f.endswith('.xml'):
                    continue
                try:
                    root = ET.parse(path).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    name = el.get('name')
                    if not name:
                        continue
                    t = el.get('type') if el.tag == 'item' else el.tag
                    t = {'string-array': 'array', 'integer-array': 'array'}.get(t, t)
                    if el.tag == 'declare-styleable':
                        for a in el.iter('attr'):
                            if not a.get('name', '').startswith('android:'):
                                found.add(('attr', a.get('name')))
                        continue
                    found.add((t, name.replace('.', '_')))
                    real_names[(t, name.replace('.', '_'))] = name
    return found, ids_used


PLACEHOLDER = {
    'anim': ('anim', '<set xmlns:android="http://schemas.android.com/apk/res/android"/>'),
    'layout': ('layout', '<View xmlns:android="http://schemas.android.com/apk/res/android"/>'),
    'drawable': ('drawable', '<shape xmlns:android="http://schemas.android.com/apk/res/android"/>'),
    'mipmap': ('mipmap', '<shape xmlns:android="http://schemas.android.com/apk/res/android"/>'),
    'xml': ('xml', '<paths/>'),
}


def write_generated(app_res, values):
    shutil.rmtree(gen_res, ignore_errors=True)
    os.makedirs(os.path.join(gen_res, 'values'))
    dirs = [d for d in [app_res] if os.path.isdir(d)]
    found, _ = defined_resources(dirs)
    _, aar_ids = defined_resources([r for r in aar_res_dirs])
    ids = sorted({n for (t, n) in values if t == 'id'} | {n for n in aar_ids if '.' not in n}
                 - {n for (t, n) in found if t == 'id'})
    items, public, placeholders = [], [], []
    for name in ids:
        items.append('<item type="id" name="%s"/>' % name)
    by_type = {}
    for (t, name), v in values.items():
        by_type.setdefault(t, []).append((v, name))
    for t, entries in sorted(by_type.items()):
        pinned = [(v, n) for v, n in entries if t == 'id' or (t, n) in found]
        if not pinned:
            top = max(v for v, _ in entries)
            name = 'zz_placeholder_' + t
            pinned = [(top + 1, name)]
            if t in PLACEHOLDER:
                folder, body = PLACEHOLDER[t]
                os.makedirs(os.path.join(gen_res, folder), exist_ok=True)
                open(os.path.join(gen_res, folder, name + '.xml'), 'w').write(body + '\n')
            elif t == 'attr':
                placeholders.append('<attr name="%s" format="boolean"/>' % name)
            elif t == 'style':
                placeholders.append('<style name="%s"/>' % name)
            elif t == 'string':
                placeholders.append('<string name="%s"></string>' % name)
            else:
                placeholders.append('<item type="%s" name="%s">0</item>' % (t, name))
        for v, n in sorted(pinned):
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, real_names.get((t, n), n), v))
    with open(os.path.join(gen_res, 'values', 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(items + placeholders) + '\n</resources>\n')
    with open(os.path.join(gen_res, 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')


aars = unpack_aars()
aar_res_dirs = [r for (_, _, r, _) in aars if r]
app_res = os.path.join(project, 'src', 'main', 'res')
write_generated(app_res, committed_values())

shutil.rmtree(r_out, ignore_errors=True)
os.makedirs(r_out)
packages = sorted({p for (_, p, r, has_r) in aars if r and has_r} | set(EXTRA_APP_PACKAGES))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
       '-M', os.path.join(project, 'src', 'main', 'AndroidManifest.xml'), '-I', framework]
for res in [app_res, gen_res] + aar_res_dirs:
    if os.path.isdir(res):
        cmd += ['-S', res]
assets = os.path.join(project, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-J', r_out, '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.ap_')]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)
for rel in COMMITTED_R:
    generated = os.path.join(r_out, rel)
    if os.path.exists(generated):
        os.remove(generated)
