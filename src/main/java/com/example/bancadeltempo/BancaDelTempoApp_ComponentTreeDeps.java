/*
 * Empty class with no members; it only reserves this type name.
 */
package com.example.bancadeltempo;

public final class BancaDelTempoApp_ComponentTreeDeps {
}
