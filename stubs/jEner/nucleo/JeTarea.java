/* Stand-in for the maker's jEner framework (jEner.nucleo), which is not served: only what TalroTra calls. */
package jEner.nucleo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tarea que la aplicación ejecuta fuera del hilo de eventos; avisa a sus oyentes (por ejemplo, "mensaje").
 */
public abstract class JeTarea {

    public interface Oyente {
        void notificacion(String tipo, Object valor);
    }

    private final CopyOnWriteArrayList<Oyente> oyentes = new CopyOnWriteArrayList<>();

    public void addOyente(Oyente oyente) {
        oyentes.add(oyente);
    }

    protected void notificarOyentes(String tipo, Object valor) {
        for (Oyente oyente : oyentes) {
            oyente.notificacion(tipo, valor);
        }
    }

    public abstract void ejecutar();
}
