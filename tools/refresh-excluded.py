#!/usr/bin/env python3
"""Rewrites tools/excluded-sources.txt, the list of sources not yet in the build.

  tools/refresh-excluded.py [--start-all]

Compiles (tools/compile-all.sh) what the list leaves in (with --start-all: every source), puts
each file with an error on the list together with every file that uses one of its classes, and
compiles again, until what is left compiles. A file that compiles again leaves the list on a run
with --start-all. Then each test of src/test/java that does not compile against what is in goes
on the list as "test/PATH". Run it after bringing files in; then the real build (mvn test) must pass.
"""
import os, re, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, "src/main/java")
LIST = os.path.join(BASE, "tools/excluded-sources.txt")
OUT = os.path.join(BASE, "target-refresh")
HEADER = ("# Sources (under src/main/java) not yet in the build: each has a compile error or uses a\n"
          "# class of one that has. Made by tools/refresh-excluded.py; it shrinks as parts come in.\n")


def sources():
    out = []
    for root, _, files in os.walk(SRC):
        for f in files:
            if re.search(r"\.(java|kt)$", f) and not re.search(r"(^R(\.\d+)?\.java$)|\.\d+\.(java|kt)$", f):
                out.append(os.path.relpath(os.path.join(root, f), SRC))
    return sorted(out)


def info(path):
    text = open(os.path.join(SRC, path), encoding="utf-8", errors="replace").read()
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    pkg = m.group(1) if m else ""
    imports = re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?", text, re.M)
    # "$" is part of a name: ARouter$$Group$$x is not the word ARouter
    words = set(re.findall(r"(?<![\w$])[A-Za-z_$][\w$]*", text))
    top = set(re.findall(r"^(?:(?:public|private|internal|abstract|final|open|sealed|data|enum|annotation|inline|value)\s+)*"
                         r"(?:class|interface|object|enum|@interface|typealias)\s+([\w$]+)", text, re.M))
    top.add(os.path.basename(path).split(".")[0])
    funs = set(re.findall(r"^(?:(?:public|internal|inline)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>]+\.)?(\w+)\s*\(", text, re.M))
    # top-level properties (Kotlin): their users use them as plain names too
    funs |= set(re.findall(r"^(?:(?:public|internal|const|lateinit)\s+)*va[lr]\s+(?:[\w.<>]+\.)?(\w+)\b", text, re.M))
    return pkg, imports, words, top, funs


def closure(bad, files, meta):
    # who uses whom: an import of the class (or of its members), a star import of its package
    # with the name, or the same package with the name
    by_name = {}
    for f in files:
        pkg, _, _, top, funs = meta[f]
        for c in top | funs:
            by_name.setdefault(c, []).append(f)
    users = {f: set() for f in files}
    for g in files:
        pkg, imports, words, _, _ = meta[g]
        imp_full = {i for i, star in imports if not star}
        imp_star = {i for i, star in imports if star}
        for w in words:
            for f in by_name.get(w, ()):
                if f == g:
                    continue
                fpkg = meta[f][0]
                if fpkg == pkg or fpkg in imp_star or any(i == fpkg + "." + w or i.startswith(fpkg + "." + w + ".") for i in imp_full):
                    users[f].add(g)
    out, todo = set(bad), list(bad)
    while todo:
        f = todo.pop()
        for g in users.get(f, ()):
            if g not in out:
                out.add(g)
                todo.append(g)
    return out


def main():
    excluded = set()
    if "--start-all" not in sys.argv and os.path.exists(LIST):
        excluded = {l.split("#")[0].strip() for l in open(LIST)} - {""}
    while True:
        files = sources()
        meta = {f: info(f) for f in files}
        with open(LIST, "w") as fh:
            fh.write(HEADER + "".join(f + "\n" for f in sorted(excluded & set(files))))
        r = subprocess.run([os.path.join(BASE, "tools/compile-all.sh"), OUT, LIST], capture_output=True, text=True)
        if r.returncode != 0:
            sys.exit("compile-all failed:\n" + r.stdout[-3000:] + r.stderr[-3000:])
        print(r.stdout.strip().splitlines()[-1], flush=True)
        bad = set()
        for name in ("kotlin-errors.txt", "java-errors.txt"):
            for m in re.finditer(r"build-src/([^:\s]+\.(?:java|kt))", open(os.path.join(OUT, name)).read()):
                if m.group(1) in meta:
                    bad.add(m.group(1))
        kt_err = open(os.path.join(OUT, "kotlin-errors.txt")).read()
        if any(f.endswith(".kt") for f in bad):  # javac saw no Kotlin classes: its errors wait
            bad = {f for f in bad if f.endswith(".kt")}
        if not bad and re.search(r"build-src/\S+: error:", kt_err + open(os.path.join(OUT, "java-errors.txt")).read()):
            sys.exit("errors in files outside src/main/java (stubs/?): see " + OUT)
        if not bad:
            break
        new = closure(bad, [f for f in files if f not in excluded], meta)
        excluded |= new
        print(f"  {len(bad)} files with errors, {len(new)} with their users; {len(files) - len(excluded)} left in", flush=True)
    print(f"in the build: {len(files) - len(excluded & set(files))} of {len(files)}")
    tests_left_out(excluded, files)


def tests_left_out(excluded, files):
    """Puts on the list ("test/PATH") each test of src/test/java that does not compile against the
    classes in the build: a test whose subject is not in yet."""
    tdir = os.path.join(BASE, "src/test/java")
    tests = sorted(os.path.relpath(os.path.join(r, f), tdir) for r, _, fs in os.walk(tdir)
                   for f in fs if f.endswith(".java")) if os.path.isdir(tdir) else []
    cpf = os.path.join(OUT, "test-classpath.txt")
    if not os.path.exists(cpf):
        subprocess.run(["mvn", "-q", "-Dbuild.dir=" + OUT, "dependency:build-classpath", "-DincludeScope=test",
                        "-Dmdep.outputFile=" + cpf], cwd=BASE, capture_output=True)
    cp = ":".join([os.path.join(OUT, d) for d in ("java-classes", "kotlin-classes", "classes", "test-classes")]
                  + [open(cpf).read().strip()])
    out_t = []
    todo = list(tests)
    while todo:
        r = subprocess.run(["javac", "-nowarn", "-proc:none", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
                            "--release", "17", "-cp", cp, "-d", os.path.join(OUT, "test-out")]
                           + [os.path.join(tdir, t) for t in todo], capture_output=True, text=True)
        bad = {os.path.relpath(m, tdir) for m in re.findall(re.escape(tdir) + r"/\S+?\.java", r.stderr)}
        bad &= set(todo)
        if r.returncode == 0 or not bad:
            break
        out_t += sorted(bad)
        todo = [t for t in todo if t not in bad]
    with open(LIST, "w") as fh:
        fh.write(HEADER + "".join(f + "\n" for f in sorted(excluded & set(files)))
                 + "".join("test/" + t + "\n" for t in out_t))
    print(f"tests in the build: {len(todo)} of {len(tests)}")


main()
