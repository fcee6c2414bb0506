/* Stand-in for the maker's jEner framework (jEner.propiedad), which is not served: only what TalroTra calls. */
package jEner.propiedad;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;

import java.util.ArrayList;

/**
 * Propiedad que apunta a otra entidad del proyecto, de una clase dada.
 */
public class JePropiedadReferencia extends JePropiedad {

    private JeEntidad valor;
    private JeProyecto proyecto;
    private Class<?> clase = JeEntidad.class;

    public JePropiedadReferencia(String nombre, JeEntidad entidad) {
        super(nombre, entidad);
    }

    public void setProyecto(JeProyecto proyecto) {
        this.proyecto = proyecto;
    }

    public void setClase(Class<?> clase) {
        this.clase = clase;
    }

    public JeEntidad getValor() {
        return valor;
    }

    public void setValor(JeEntidad valor) {
        if (this.valor != valor) {
            this.valor = valor;
            notificarCambio();
        }
    }

    /** Las entidades del proyecto que puede tomar. */
    public ArrayList<JeEntidad> getOpciones() {
        return proyecto.getEntidadClase(clase);
    }

    @Override
    public String getValorTexto() {
        return valor == null ? "" : valor.toString();
    }

    @Override
    public void setValorTexto(String texto) {
        JeEntidad entidad = proyecto.getEntidad(texto);
        setValor(clase.isInstance(entidad) ? entidad : null);
    }
}
