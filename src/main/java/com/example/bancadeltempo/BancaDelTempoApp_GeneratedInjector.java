/*
 * Declares the call that injects dependencies into a BancaDelTempoApp; SingletonC implements it,
 * so application injection runs from the root component.
 */
package com.example.bancadeltempo;

public interface BancaDelTempoApp_GeneratedInjector {
  void injectBancaDelTempoApp(BancaDelTempoApp bancaDelTempoApp);
}
