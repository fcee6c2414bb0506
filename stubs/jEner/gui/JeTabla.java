/* Stand-in for the maker's jEner framework (jEner.gui), which is not served: only what TalroTra calls. */
package jEner.gui;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadReferencia;

import java.util.ArrayList;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Tabla de las entidades de una clase del proyecto: una fila por entidad, una columna por propiedad.
 * Las listas y referencias se eligen en un combo, los booleanos con una casilla.
 */
public class JeTabla extends JTable {

    private final JeProyecto proyecto;
    private final Class<?> clase;
    private final String[] propiedades;
    private Predicate<JeEntidad> filtro = e -> true;
    private ArrayList<JeEntidad> filas = new ArrayList<>();

    public JeTabla(JeProyecto proyecto, Class<?> clase, String... propiedades) {
        this.proyecto = proyecto;
        this.clase = clase;
        this.propiedades = propiedades;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setModel(new Modelo());
        actualizar();
    }

    /** Muestra solo las entidades que cumplen el filtro. */
    public void setFiltro(Predicate<JeEntidad> filtro) {
        this.filtro = filtro;
        actualizar();
    }

    /** Vuelve a leer las entidades del proyecto, conservando la selección. */
    public void actualizar() {
        ArrayList<JeEntidad> nuevas = new ArrayList<>();
        for (JeEntidad entidad : proyecto.getEntidadClase(clase)) {
            if (filtro.test(entidad)) {
                nuevas.add(entidad);
            }
        }
        if (nuevas.equals(filas)) {
            if (!filas.isEmpty() && !isEditing()) {
                ((Modelo) getModel()).fireTableRowsUpdated(0, filas.size() - 1);
            }
            return;
        }
        JeEntidad seleccionada = getEntidadSeleccionada();
        filas = nuevas;
        ((Modelo) getModel()).fireTableDataChanged();
        setEntidadSeleccionada(seleccionada);
    }

    public JeEntidad getEntidadSeleccionada() {
        int fila = getSelectedRow();
        return fila >= 0 && fila < filas.size() ? filas.get(fila) : null;
    }

    public void setEntidadSeleccionada(JeEntidad entidad) {
        int fila = filas.indexOf(entidad);
        if (fila >= 0) {
            setRowSelectionInterval(fila, fila);
        } else {
            clearSelection();
        }
    }

    private JePropiedad getPropiedad(int fila, int columna) {
        return filas.get(fila).getPropiedad(propiedades[columna]);
    }

    @Override
    public TableCellEditor getCellEditor(int fila, int columna) {
        JePropiedad propiedad = getPropiedad(fila, convertColumnIndexToModel(columna));
        if (propiedad instanceof JePropiedadList) {
            return new DefaultCellEditor(new JComboBox<>(((JePropiedadList) propiedad).getOpciones()));
        } else if (propiedad instanceof JePropiedadReferencia) {
            JComboBox<String> combo = new JComboBox<>();
            for (JeEntidad opcion : ((JePropiedadReferencia) propiedad).getOpciones()) {
                combo.addItem(opcion.toString());
            }
            return new DefaultCellEditor(combo);
        } else if (propiedad instanceof JePropiedadBoolean) {
            return getDefaultEditor(Boolean.class);
        }
        return super.getCellEditor(fila, columna);
    }

    @Override
    public TableCellRenderer getCellRenderer(int fila, int columna) {
        if (getPropiedad(fila, convertColumnIndexToModel(columna)) instanceof JePropiedadBoolean) {
            return getDefaultRenderer(Boolean.class);
        }
        return super.getCellRenderer(fila, columna);
    }

    private class Modelo extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return filas.size();
        }

        @Override
        public int getColumnCount() {
            return propiedades.length;
        }

        @Override
        public String getColumnName(int columna) {
            return proyecto.getAplicacion().getRecurso(propiedades[columna]);
        }

        @Override
        public Object getValueAt(int fila, int columna) {
            JePropiedad propiedad = getPropiedad(fila, columna);
            if (propiedad instanceof JePropiedadBoolean) {
                return ((JePropiedadBoolean) propiedad).getValor();
            }
            return propiedad.toString();
        }

        @Override
        public boolean isCellEditable(int fila, int columna) {
            return getPropiedad(fila, columna).isEditable();
        }

        @Override
        public void setValueAt(Object valor, int fila, int columna) {
            JePropiedad propiedad = getPropiedad(fila, columna);
            try {
                if (propiedad instanceof JePropiedadBoolean) {
                    ((JePropiedadBoolean) propiedad).setValor((Boolean) valor);
                } else if (valor != null) {
                    propiedad.setValorTexto(valor.toString());
                }
            } catch (Exception ex) {
                Logger.getLogger(JeTabla.class.getName()).log(Level.INFO, "Valor no válido: {0}", valor);
            }
        }
    }
}
