#!/usr/bin/env python3
"""Resolves tools/deps.txt the way Gradle would (highest version wins, Gradle module metadata where published,
Android variants of multiplatform modules) and writes the whole graph as a flat list of direct dependencies between
the markers in pom.xml. Run by a developer when deps.txt changes; CI only downloads what pom.xml lists."""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = 'https://repo.maven.apache.org/maven2'
CACHE = os.path.expanduser('~/.m2/resolve-cache')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}


def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        return open(local, 'rb').read() or None
    try:
        data = urllib.request.urlopen(f'{REPO}/{path}', timeout=60).read()
    except Exception:
        data = b''
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, 'wb').write(data)
    return data or None


def vkey(v):
    order = {'dev': 0, 'alpha': 1, 'a': 1, 'beta': 2, 'b': 2, 'milestone': 3, 'm': 3, 'rc': 4, 'cr': 4,
             'snapshot': 5, '': 6, 'ga': 6, 'final': 6, 'release': 6, 'sp': 7}
    out = []
    for t in re.findall(r'\d+|[a-zA-Z]+', v):
        out.append((1, int(t), '') if t.isdigit() else (0, order.get(t.lower(), 6), t))
    return out + [(0, 6, '')]


def plain(v):
    m = re.match(r'^[\[(]([^,\])]*)', v or '')
    return (m.group(1) if m else v or '').strip() or None


class Pom:
    def __init__(self, g, a, v):
        self.props, self.managed, self.deps, self.packaging = {}, {}, [], 'jar'
        data = fetch(g, a, v, 'pom')
        if not data:
            raise SystemExit(f'no pom for {g}:{a}:{v}')
        root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b'', data, count=1))
        parent = root.find('parent')
        if parent is not None:
            p = Pom(parent.findtext('groupId'), parent.findtext('artifactId'), parent.findtext('version'))
            self.props.update(p.props)
            self.managed.update(p.managed)
        self.props.update({'project.groupId': g, 'project.version': v, 'pom.version': v, 'version': v,
                           'project.artifactId': a})
        if parent is not None:
            self.props['project.parent.version'] = parent.findtext('version')
        for e in root.find('properties') if root.find('properties') is not None else []:
            self.props[e.tag] = (e.text or '').strip()
        self.packaging = self.sub(root.findtext('packaging') or 'jar')
        for d in root.findall('dependencyManagement/dependencies/dependency'):
            dg, da, dv = (self.sub(d.findtext(k)) for k in ('groupId', 'artifactId', 'version'))
            if d.findtext('scope') == 'import':
                self.managed.update(Pom(dg, da, plain(dv)).managed)
            else:
                self.managed[(dg, da)] = plain(dv)
        for d in root.findall('dependencies/dependency'):
            if d.findtext('optional') == 'true' or d.findtext('scope') in ('test', 'provided', 'system'):
                continue
            dg, da = self.sub(d.findtext('groupId')), self.sub(d.findtext('artifactId'))
            dv = plain(self.sub(d.findtext('version') or '')) or self.managed.get((dg, da))
            excl = {(x.findtext('groupId'), x.findtext('artifactId')) for x in d.findall('exclusions/exclusion')}
            self.deps.append((dg, da, dv, excl))

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s or '')
        return s.strip()


def variant(g, a, v):
    """(g, a, v, packaging, deps, constraints) for the Android/JVM runtime variant of a module."""
    data = fetch(g, a, v, 'module')
    if data:
        mod = json.loads(data)
        vs = [x for x in mod.get('variants', []) if x.get('attributes', {}).get('org.gradle.usage') == 'java-runtime'
              and x.get('attributes', {}).get('org.gradle.category', 'library') == 'library']
        def score(x):
            plat = x['attributes'].get('org.jetbrains.kotlin.platform.type')
            return {'androidJvm': 0, 'jvm': 1, None: 2}.get(plat, 9)
        vs.sort(key=score)
        if vs and score(vs[0]) < 9:
            best = vs[0]
            at = best.get('available-at')
            if at:
                return variant(at['group'], at['module'], at['version'])
            files = best.get('files', [])
            pack = 'aar' if any(f['name'].endswith('.aar') for f in files) else ('jar' if files else 'pom')
            deps, cons = [], []
            for d in best.get('dependencies', []):
                if d.get('attributes', {}).get('org.gradle.category') == 'platform':
                    continue
                ver = d.get('version', {})
                dv = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
                excl = {(x.get('group'), x.get('module')) for x in d.get('excludes', [])}
                deps.append((d['group'], d['module'], plain(dv), excl))
            for d in best.get('dependencyConstraints', []):
                ver = d.get('version', {})
                dv = ver.get('strictly') or ver.get('requires')
                if dv:
                    cons.append((d['group'], d['module'], plain(dv)))
            return g, a, v, pack, deps, cons
    p = Pom(g, a, v)
    pack = {'bundle': 'jar', 'aar': 'aar', 'pom': 'pom'}.get(p.packaging, 'jar')
    if pack == 'jar' and fetch(g, a, v, 'jar') is None and fetch(g, a, v, 'aar') is not None:
        pack = 'aar'
    return g, a, v, pack, [d for d in p.deps if d[2]], []


def resolve(roots, pins):
    def pinned(g, a):
        return pins.get((g, a)) or pins.get((g, '*'))
    selected, info = {}, {}
    for _ in range(30):
        requests, seen, order, constraints = {}, set(), [], {}
        queue = [(g, a, v, frozenset()) for g, a, v in roots]
        while queue:
            g, a, v, excl = queue.pop(0)
            v = pinned(g, a) or selected.get((g, a), v)
            key = (g, a, v)
            if key not in info:
                info[key] = variant(g, a, v)
            rg, ra, rv, pack, deps, cons = info[key]
            if (rg, ra) != (g, a):
                v = pinned(rg, ra) or selected.get((rg, ra), rv)
                requests.setdefault((rg, ra), set()).add(rv)
                queue.insert(0, (rg, ra, v, excl))
                continue
            if (g, a) in seen:
                continue
            seen.add((g, a))
            order.append((g, a))
            for cg, ca, cv in cons:
                constraints.setdefault((cg, ca), set()).add(cv)
            for dg, da, dv, dex in deps:
                if (dg, da) in excl or (dg, '*') in excl or ('*', '*') in excl:
                    continue
                requests.setdefault((dg, da), set()).add(dv)
                queue.append((dg, da, dv, excl | frozenset(dex)))
        for g, a, v in roots:
            requests.setdefault((g, a), set()).add(v)
        new = {}
        for k in order:
            vs = set(requests.get(k, set())) | constraints.get(k, set())
            new[k] = pinned(*k) or max((x for x in vs if x), key=vkey)
        if new == selected:
            break
        selected = new
    return [(g, a, selected[(g, a)], info[(g, a, selected[(g, a)])][3]) for g, a in sorted(selected)]


def main():
    pins, main_roots, test_roots = {}, [], []
    for line in open(os.path.join(ROOT, 'tools/deps.txt')):
        line = line.split('#')[0].split()
        if not line:
            continue
        if line[0] == 'pin':
            g, a, v = line[1].split(':')
            pins[(g, a)] = v
        else:
            (test_roots if line[1:] == ['test'] else main_roots).append(tuple(line[0].split(':')))
    main_set = resolve(main_roots, pins)
    have = {(g, a) for g, a, _, _ in main_set}
    test_set = [d for d in resolve(main_roots + test_roots, pins) if (d[0], d[1]) not in have]
    out = []
    for scope, items in (('compile', main_set), ('test', test_set)):
        for g, a, v, pack in items:
            if pack == 'pom':
                continue
            out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       f'<type>{pack}</type><scope>{scope}</scope>'
                       f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>'
                       f'</exclusions></dependency>')
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    begin, end = '<!-- resolved:begin -->', '<!-- resolved:end -->'
    pom = pom[:pom.index(begin) + len(begin)] + '\n' + '\n'.join(out) + '\n    ' + pom[pom.index(end):]
    open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)
    print(f'{len(out)} dependencies written')


if __name__ == '__main__':
    main()
