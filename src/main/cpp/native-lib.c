/*
 * native-lib: JNI frame calculator for FrameCalculatorFragment.getAllStats.
 * For each frame of a raid seed it rolls EC, OTID, PID, IVs, ability, gender
 * and nature with xoroshiro128+ and returns the results as comma-separated rows.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

#define XORO_CONST 0x82A2B175229D6A5BULL

static const char *natures[25] = {
    "Hardy", "Lonely", "Brave", "Adamant", "Naughty",
    "Bold", "Docile", "Relaxed", "Impish", "Lax",
    "Timid", "Hasty", "Serious", "Jolly", "Naive",
    "Modest", "Mild", "Quiet", "Bashful", "Rash",
    "Calm", "Gentle", "Sassy", "Careful", "Quirky"
};

/* Species whose gender is fixed (genderless, male-only or female-only). */
static const int fixed_gender[] = {
    81, 82, 462, 538, 539, 854, 855, 856, 857, 858, 859, 860, 861, 870
};

typedef struct {
    uint64_t s0, s1;
} Xoro;

static uint64_t rotl(uint64_t x, int k)
{
    return (x << k) | (x >> (64 - k));
}

static uint64_t next(Xoro *x)
{
    uint64_t r = x->s0 + x->s1;
    x->s1 ^= x->s0;
    x->s0 = rotl(x->s0, 24) ^ x->s1 ^ (x->s1 << 16);
    x->s1 = rotl(x->s1, 37);
    return r;
}

static uint64_t rand_below(Xoro *x, uint64_t n, uint64_t mask)
{
    uint64_t r;
    do {
        r = next(x) & mask;
    } while (r >= n);
    return r;
}

static int is_fixed_gender(int species)
{
    size_t i;
    for (i = 0; i < sizeof(fixed_gender) / sizeof(fixed_gender[0]); i++) {
        if (fixed_gender[i] == species)
            return 1;
    }
    return 0;
}

/* Hex seed text, optional leading '-' negating it mod 2^64. */
static uint64_t parse_seed(const char *s)
{
    uint64_t v = 0;
    int neg = 0;
    if (*s == '-') {
        neg = 1;
        s++;
    }
    for (; *s; s++) {
        int d;
        if (*s >= '0' && *s <= '9')
            d = *s - '0';
        else if (*s >= 'a' && *s <= 'f')
            d = *s - 'a' + 10;
        else if (*s >= 'A' && *s <= 'F')
            d = *s - 'A' + 10;
        else
            break;
        v = (v << 4) | (uint64_t)d;
    }
    return neg ? (uint64_t)0 - v : v;
}

/* Writes one frame's row into out; returns 1 when the result is shiny. */
static int make_row(char *out, size_t size, int frame, uint64_t seed,
                    int include_seed, int flawless, int gender, int ability,
                    int shiny_type, int species)
{
    Xoro x = { seed, XORO_CONST };
    uint64_t otid, pid, v;
    int ivs[6] = { -1, -1, -1, -1, -1, -1 };
    const char *shiny;
    const char *ab;
    int i, n, nature;

    rand_below(&x, 0xFFFFFFFF, 0xFFFFFFFF); /* EC */
    otid = rand_below(&x, 0xFFFFFFFF, 0xFFFFFFFF);
    pid = rand_below(&x, 0xFFFFFFFF, 0xFFFFFFFF);
    v = (pid >> 16) ^ (pid & 0xFFFF) ^ (otid >> 16) ^ (otid & 0xFFFF);

    if (shiny_type == 1)
        shiny = "No";
    else if (shiny_type == 2 || v < 16)
        shiny = v == 0 ? "Square" : "Star";
    else
        shiny = "No";

    for (i = 0; i < flawless; i++) {
        int s;
        do {
            s = (int)rand_below(&x, 6, 7);
        } while (ivs[s] != -1);
        ivs[s] = 31;
    }
    for (i = 0; i < 6; i++) {
        if (ivs[i] == -1)
            ivs[i] = (int)rand_below(&x, 32, 31);
    }

    if (ability == 4)
        ability = (int)rand_below(&x, 3, 3);
    else if (ability == 3)
        ability = (int)rand_below(&x, 2, 1);
    ab = ability == 2 ? "H" : ability == 1 ? "2" : "1";

    if (gender == 0 && !is_fixed_gender(species))
        rand_below(&x, 253, 255);

    nature = (int)rand_below(&x, 25, 31);

    n = snprintf(out, size, "%d,", frame);
    if (include_seed)
        n += snprintf(out + n, size - n, "%016llX,", (unsigned long long)seed);
    snprintf(out + n, size - n, "%d,%d,%d,%d,%d,%d,%s,%s,%s",
             ivs[0], ivs[1], ivs[2], ivs[3], ivs[4], ivs[5],
             ab, natures[nature], shiny);

    return shiny[0] != 'N';
}

JNIEXPORT jobjectArray JNICALL
Java_com_midevel_midevel_Fragments_FrameCalculatorFragment_getAllStats(
    JNIEnv *env, jobject thiz, jboolean showShinyOnly, jboolean includeSeed,
    jstring seedText, jint framesCount, jint flawless, jint gender,
    jint ability, jint shinyType, jint species)
{
    const char *text;
    uint64_t start, seed;
    char row[128];
    jclass stringClass;
    jobjectArray result;
    jstring str;
    int frame, count, index;

    (void)thiz;

    text = (*env)->GetStringUTFChars(env, seedText, NULL);
    start = parse_seed(text);
    (*env)->ReleaseStringUTFChars(env, seedText, text);

    /* Room for the header and every frame; shiny-only results are trimmed after. */
    count = framesCount > 0 ? framesCount + 1 : 1;
    stringClass = (*env)->FindClass(env, "java/lang/String");
    result = (*env)->NewObjectArray(env, count, stringClass, NULL);

    str = (*env)->NewStringUTF(env, includeSeed
        ? "Frame,Seed,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny"
        : "Frame,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny");
    (*env)->SetObjectArrayElement(env, result, 0, str);
    (*env)->DeleteLocalRef(env, str);

    index = 1;
    seed = start;
    for (frame = 0; frame < framesCount; frame++) {
        if (make_row(row, sizeof(row), frame, seed, includeSeed, flawless,
                     gender, ability, shinyType, species) || !showShinyOnly) {
            str = (*env)->NewStringUTF(env, row);
            (*env)->SetObjectArrayElement(env, result, index++, str);
            (*env)->DeleteLocalRef(env, str);
        }
        seed += XORO_CONST;
    }

    if (index < count) {
        jobjectArray kept = (*env)->NewObjectArray(env, index, stringClass, NULL);
        for (frame = 0; frame < index; frame++) {
            str = (*env)->GetObjectArrayElement(env, result, frame);
            (*env)->SetObjectArrayElement(env, kept, frame, str);
            (*env)->DeleteLocalRef(env, str);
        }
        result = kept;
    }

    return result;
}
