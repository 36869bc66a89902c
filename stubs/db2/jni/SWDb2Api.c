/*
 * Stand-in for DB2's directory API behind com.ibm.tpc.migr.expimp.JniDb2Api (library SWDb2Api):
 * lists the system database directory, the node directory and the local database directory of a
 * path from the files that the stand-in command-line processor stubs/db2/db2 keeps (layout there),
 * for instance $DB2INSTANCE (default db2inst1). Flat lists, fields as JniDb2Api reads them:
 *   SWDb2ListDb      name, alias, path, node, type        per system directory entry
 *   SWDb2ListNodes   node, protocol, host, service, system, instance
 *   SWDb2ListDbDir   name, alias, authentication, comment, path   per database on the path
 *   SWDb2GetDbmCfg   "SYSADM_GROUP=group" for token 39
 */
#include <jni.h>
#include <dirent.h>
#include <pwd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

typedef struct { char **v; int n, cap; } list;

static const char *inst;
static char data[4096];

static int init(void)
{
	struct passwd *pw;
	inst = getenv("DB2INSTANCE");
	if (inst == NULL || *inst == 0)
		inst = "db2inst1";
	pw = getpwnam(inst);
	if (pw == NULL)
		return -1;
	snprintf(data, sizeof data, "%s/sqllib/stand-in-data", pw->pw_dir);
	return access(data, R_OK | X_OK);
}

static jobjectArray fail(JNIEnv *env, const char *what)
{
	char msg[8192];
	snprintf(msg, sizeof msg, "DB2 stand-in: %s of instance %s cannot be read (%s).", what, inst, data);
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/sql/SQLException"), msg);
	return NULL;
}

static void add(list *l, const char *s)
{
	if (l->n == l->cap) {
		l->cap = l->cap ? 2 * l->cap : 32;
		l->v = realloc(l->v, l->cap * sizeof *l->v);
	}
	l->v[l->n++] = strdup(s);
}

static void kv(const char *file, const char *key, char *out, size_t size)
{
	char line[4096];
	size_t k = strlen(key);
	FILE *f = fopen(file, "r");
	out[0] = 0;
	if (f == NULL)
		return;
	while (fgets(line, sizeof line, f))
		if (strncmp(line, key, k) == 0 && line[k] == '=') {
			line[strcspn(line, "\n")] = 0;
			snprintf(out, size, "%s", line + k + 1);
			break;
		}
	fclose(f);
}

/* Adds the fields of every entry of dir, sorted by name: "" is the entry's name, "@" is path,
   any other key is read from the file dir/entry+suffix. Returns -1 if dir cannot be read. */
static int listing(const char *dir, const char *suffix, const char **keys, int nkeys, const char *path, list *l)
{
	struct dirent **e;
	char file[8704], val[4096];
	int n = scandir(dir, &e, NULL, alphasort), i, k;
	if (n < 0)
		return -1;
	for (i = 0; i < n; i++) {
		snprintf(file, sizeof file, "%s/%s%s", dir, e[i]->d_name, suffix);
		if (e[i]->d_name[0] != '.' && access(file, R_OK) == 0)
			for (k = 0; k < nkeys; k++) {
				if (*keys[k] == 0)
					add(l, e[i]->d_name);
				else if (*keys[k] == '@')
					add(l, path);
				else {
					kv(file, keys[k], val, sizeof val);
					add(l, val);
				}
			}
		free(e[i]);
	}
	free(e);
	return 0;
}

static jobjectArray toJava(JNIEnv *env, list *l)
{
	int i;
	jobjectArray a = (*env)->NewObjectArray(env, l->n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (i = 0; i < l->n; i++) {
		jstring s = (*env)->NewStringUTF(env, l->v[i]);
		(*env)->SetObjectArrayElement(env, a, i, s);
		(*env)->DeleteLocalRef(env, s);
		free(l->v[i]);
	}
	free(l->v);
	return a;
}

static jobjectArray dirList(JNIEnv *env, const char *sub, const char *suffix, const char **keys, int nkeys, const char *path)
{
	char dir[8192];
	list l = { NULL, 0, 0 };
	if (init() != 0)
		return fail(env, "the stand-in data");
	snprintf(dir, sizeof dir, sub ? "%s/%s" : "%s/%s/NODE0000", sub ? data : path, sub ? sub : inst);
	if (listing(dir, suffix, keys, nkeys, path, &l) != 0 && sub != NULL)
		return fail(env, sub);
	return toJava(env, &l);
}

JNIEXPORT jint JNICALL Java_com_ibm_tpc_migr_expimp_JniDb2Api_SWDb2InitEnv(JNIEnv *env, jobject self)
{
	return init();
}

JNIEXPORT jobjectArray JNICALL Java_com_ibm_tpc_migr_expimp_JniDb2Api_SWDb2ListDb(JNIEnv *env, jobject self)
{
	static const char *keys[] = { "name", "", "path", "node", "type" };
	return dirList(env, "sysdir", "", keys, 5, "");
}

JNIEXPORT jobjectArray JNICALL Java_com_ibm_tpc_migr_expimp_JniDb2Api_SWDb2ListNodes(JNIEnv *env, jobject self)
{
	static const char *keys[] = { "", "protocol", "host", "service", "system", "instance" };
	return dirList(env, "nodedir", "", keys, 6, "");
}

JNIEXPORT jobjectArray JNICALL Java_com_ibm_tpc_migr_expimp_JniDb2Api_SWDb2ListDbDir(JNIEnv *env, jobject self, jstring sysname)
{
	static const char *keys[] = { "", "alias", "auth", "comment", "@" };
	char path[4096];
	const char *p;
	struct passwd *pw;
	if (sysname != NULL) {
		p = (*env)->GetStringUTFChars(env, sysname, NULL);
		snprintf(path, sizeof path, "%s", p);
		(*env)->ReleaseStringUTFChars(env, sysname, p);
	} else {
		init();
		pw = getpwnam(inst);
		snprintf(path, sizeof path, "%s", pw ? pw->pw_dir : "");
	}
	while (strlen(path) > 1 && path[strlen(path) - 1] == '/')
		path[strlen(path) - 1] = 0;
	return dirList(env, NULL, "/entry", keys, 5, path);
}

JNIEXPORT jobjectArray JNICALL Java_com_ibm_tpc_migr_expimp_JniDb2Api_SWDb2GetDbmCfg(JNIEnv *env, jobject self,
		jstring user, jstring password, jstring database, jshortArray tokens)
{
	char file[8192], val[4096];
	list l = { NULL, 0, 0 };
	jsize i, n = tokens ? (*env)->GetArrayLength(env, tokens) : 0;
	jshort *t;
	if (init() != 0)
		return fail(env, "the stand-in data");
	t = n ? (*env)->GetShortArrayElements(env, tokens, NULL) : NULL;
	snprintf(file, sizeof file, "%s/dbmcfg", data);
	for (i = 0; i < n; i++)
		if (t[i] == 39) {
			char entry[4200];
			kv(file, "sysadm_group", val, sizeof val);
			snprintf(entry, sizeof entry, "SYSADM_GROUP=%s", val);
			add(&l, entry);
		}
	if (t)
		(*env)->ReleaseShortArrayElements(env, tokens, t, JNI_ABORT);
	return toJava(env, &l);
}
