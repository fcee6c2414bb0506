/*
 * A project entity that picks one hourly result series by pairing a referenced component with one
 * variable offered for that component. The list of offered variables depends on the component's
 * type and, for some types, on the project's "programaCalificacion" option. propiedadCambiada
 * keeps the derived properties in step with the user's choices. A new component resets the
 * variable index to 0, swaps the option list, sets the matching first id and copies the
 * component's text into nombreComponente. A new variable index is looked up in the id array paired
 * with the current list, and nombreVariable gets either the option text or a short name.
 */
package TalroTra.componentes;

import TalroTra.ProyectoTalroTra;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedad;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadReferencia;
import jEner.propiedad.JePropiedadString;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DatoHorario extends JeEntidad {
    
    /**
     * Limited to ComponenteOriginal subclasses by the constructor; changing it rebuilds the option
     * list of variable.
     */
    JePropiedadReferencia componente;
    /**
     * Its integer value is an index into whichever VARIABLES_ array was last passed to
     * setOpciones, and the same index is used on the paired ID_ and NOMBRE_ arrays.
     */
    JePropiedadList variable;
    /**
     * Derived copy of the component's text, refreshed each time componente changes; not editable
     * by the user.
     */
    JePropiedadString nombreComponente;
    /**
     * Derived name of the chosen variable, written only when variable changes.
     */
    JePropiedadString nombreVariable;
    /**
     * Numeric id taken from the ID_ array at the chosen index.
     */
    JePropiedadInt idVariable;
    /**
     * Registered with value 0; this class never writes it afterwards.
     */
    JePropiedadInt idVariableDev;

    /**
     * Single-entry fallback list used when no other table applies; its id is 0.
     */
    public static final String[] VARIABLES_NINGUNA = {"Ninguno/a"};
    final static int[] ID_VARIABLES_NINGUNA = {0};

    public static final String[] VARIABLES_ENFRIADORA = {
        "Energía suministrada (Wh)",
        "Temperatura de impulsión (ºC)",
        "Temperatura de entrada al condensador (ºC)",
        "Consumo de electricidad prod. frío (Wh)",
        "Consumo de electricidad prod. calor (Wh)",
        "Consumo de combustible (Wh)"};
    /**
     * Each ID_ array is parallel to the VARIABLES_ array with the same suffix, so reordering one
     * without the other mismatches labels and ids; for example, index 1 here gives the label
     * "Temperatura de impulsión (ºC)" and id 7.
     */
    final static int[] ID_VARIABLES_ENFRIADORA = {1, 7, 8, 12, 36, 18};

    public static final String[] VARIABLES_CALDERA = {
        "Energía suministrada (Wh)",
        "Temperatura de impulsión (ºC)",
        "Consumo de electricidad (Wh)",
        "Consumo de combustible (Wh)"};
    final static int[] ID_VARIABLES_CALDERA = {1, 7, 12, 18};

    public static final String[] VARIABLES_SISTEMA = {
        "Energía batería central de calor (Wh)",
        "Energía total batería central de frío (Wh)",
        "Temperatura del aire de entrada a batería (ºC)",
        "Humedad del aire de entrada a batería (%)",
        "Caudal de aire de impulsión (m³/h )",
        "Energía baterías zonales de calor (Wh)",
        "Energía total baterías zonales de frío (Wh)",
        "Consumo de electricidad ventiladores (Wh)",
        "Consumo de electricidad prod. calor (Wh)",
        "Consumo de electricidad prod. frío (Wh)"};
    /**
     * Ten labels and ten ids; the ids are not in ascending order, so they must follow the label
     * order exactly.
     */
    final static int[] ID_VARIABLES_SISTEMA = {5, 6, 3, 36, 17, 7, 8, 33, 46, 47};

    public static final String[] VARIABLES_TORRE = {
        "Energía evacuada (Wh)",
        "Temperatura de agua a la salida (ºC)",
        "Consumo de electricidad (Wh)"};
    final static int[] ID_VARIABLES_TORRE = {1, 6, 24};

    public static final String[] VARIABLES_ZONA = {
        "Temperatura (ºC)",
        "Carga Sensible (Wh)"};
    final static int[] ID_VARIABLES_ZONA = {6, 8};
    
    //Variables de Caldera para la Herramienta unificada
    public static final String[] VARIABLES_CALDERA_HULC = {
        "Energía suministrada (Wh)",
        "Consumo para ACS (Wh)",
        "Consumo para calefacción (Wh)"};
    
    /**
     * Short names stored in nombreVariable for the unified-tool boiler branch in place of the
     * display label, indexed like VARIABLES_CALDERA_HULC.
     */
    public static final String[] NOMBRE_VARIABLES_CALDERA_HULC = {
        "Energía Suministrada",
        "ConsumoACS",
        "ConsumoCAL"};
    /**
     * In the unified-tool tables, ids simply run from 1 in display order.
     */
    final static int[] ID_VARIABLES_CALDERA_HULC = {1, 2, 3};
    
    //Variables de sistema autónomo para la Herramienta unificada
    public static final String[] VARIABLES_AUTONOMO = {
        "Energía calorífica suministrada (Wh)",
        "Energía frigorífica total suministrada (Wh)",
        "Energía frigorífica sensible suministrada (Wh)",
        "Consumo para calefacción (Wh)",
        "Consumo para refrigeración (Wh)"};
    
    /**
     * Short names for autonomous systems, used when sistemaESTO2 is "AUTONOMO" or "AUTONOMO_UE".
     */
    public static final String[] NOMBRE_VARIABLES_AUTONOMO = {
        "potCal",
        "potTotRef",
        "potSenRef",
        "conCal",
        "conRef"};
    final static int[] ID_VARIABLES_AUTONOMO = {1, 2, 3, 4, 5};
    
    //Variables de calefacción eléctrica para la Herramienta unificada
    
    public static final String[] VARIABLES_CALEF_ELEC = {
        "Energía calorífica suministrada (Wh)",
        "Consumo eléctrico (Wh)"};
    
    /**
     * Short names for systems whose sistemaESTO2 is "CALEFACCION_ELECTRICA".
     */
    public static final String[] NOMBRE_VARIABLES_CALEF_ELEC = {
        "demanda",
        "consumo"};
    final static int[] ID_VARIABLES_CALEF_ELEC = {1, 2};
    
    //Variables de Equipo Ideal para la herramienta unificada
    public static final String[] VARIABLES_EQUIPO_IDEAL = {
        "Energía calorífica suministrada (Wh)",
        "Energía frigorífica suministrada (Wh)",
        "Consumo para calefacción (Wh)",
        "Consumo para refrigeración (Wh)"};
    
    /**
     * Short names for EquipoIdeal, used whatever the program option is.
     */
    public static final String[] NOMBRE_VARIABLES_EQUIPO_IDEAL = {
        "demandaCal",
        "demandaRef",
        "consumoCal",
        "consumoRef"};
    final static int[] ID_VARIABLES_EQUIPO_IDEAL = {1, 2, 3, 4};
    
    //Variables de espacio para la herramienta unificada
    public static final String[] VARIABLES_ESPACIO_HULC = {
        "Temperatura espacio (ºC)",
        "Energía sensible suministrada (Wh)"};
    
    /**
     * Short names for Espacio under the unified tool.
     */
    public static final String[] NOMBRE_VARIABLES_ESPACIO_HULC = {
        "Temperatura_Zona",
        "Carga Sensible Zona"};
    final static int[] ID_VARIABLES_ESPACIO_HULC = {1, 2};
    
    
    /**
     * Builds the properties in a fixed order; variable starts at index 0 of the single-entry
     * fallback list until a component is chosen.
     */
    public DatoHorario(JeProyecto p) {
        super(p);
        addArchivoRecursos("TalroTra/componentes/DatoHorario");
        addPropiedad(componente = new JePropiedadReferencia("componente", this));
        // The reference needs the project and the allowed class before it can resolve a
        // ComponenteOriginal.
        componente.setProyecto(getProyecto());
        componente.setClase(ComponenteOriginal.class);
        try {
            // If the list property cannot be built, the error is logged at SEVERE level and
            // construction continues.
            addPropiedad(variable = new JePropiedadList("variable", this, 0, VARIABLES_NINGUNA));
        } catch (Exception ex) {
            Logger.getLogger(DatoHorario.class.getName()).log(Level.SEVERE, null, ex);
        }
        addPropiedad(nombreComponente = new JePropiedadString("nombreComponente", this, ""));
        addPropiedad(nombreVariable = new JePropiedadString("nombreVariable", this, ""));
        // Both names are derived from other properties, so they are made read-only.
        nombreComponente.setEditable(false);
        nombreVariable.setEditable(false);
        addPropiedad(idVariable = new JePropiedadInt("idVariable", this, 0));
        addPropiedad(idVariableDev = new JePropiedadInt("idVariableDev", this, 0));
    }

    /**
     * Casts the owning project, so calling it with a project of another class throws
     * ClassCastException.
     */
    public ProyectoTalroTra getProyectoPC() {
        return (ProyectoTalroTra) getProyecto();
    }

    @Override
    public void propiedadCambiada(JePropiedad propiedad) {
        // Lets the base entity handle the change first, before the derived properties are updated.
        super.propiedadCambiada(propiedad);
        // The program option is read again on every change, so the tables chosen follow its
        // current value.
        JePropiedadList calener = (JePropiedadList) getProyectoPC().getPropiedad("programaCalificacion");

        // A new component: pick the table for its type and program, reset the index and refresh
        // nombreComponente.
        if (propiedad.equals(componente)) {
            try {
                if (componente.getValor() instanceof PlantaEnfriadora) {
                    // Index 0 is valid in every replacement list, since each has at least one
                    // entry; idVariable is set to that entry's id so the two stay consistent.
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_ENFRIADORA[0]);
                    variable.setOpciones(VARIABLES_ENFRIADORA);
                } else if (componente.getValor() instanceof TorreRefrigeracion) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_TORRE[0]);
                    variable.setOpciones(VARIABLES_TORRE);
                } else if (componente.getValor() instanceof Caldera) {
                    // If the program is neither the GT options nor the unified tool, none of these
                    // steps run and the previous list and id remain.
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_CALDERA[0]);
                        variable.setOpciones(VARIABLES_CALDERA);
                    } else if (calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_CALDERA_HULC[0]);
                        variable.setOpciones(VARIABLES_CALDERA_HULC);
                    }
                } else if (componente.getValor() instanceof Sistema) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_SISTEMA[0]);
                        variable.setOpciones(VARIABLES_SISTEMA);
                    } else if (calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
                        variable.setValor(0);
                        // The system kind is read as text from the component's "sistemaESTO2"
                        // property; any value other than the three tested leaves the options
                        // unchanged after the index reset.
                        String sistemaESTO2 = componente.getValor().getPropiedad("sistemaESTO2").toString();

                        if (sistemaESTO2.equals("AUTONOMO") || sistemaESTO2.equals("AUTONOMO_UE")) {
                            idVariable.setValor(ID_VARIABLES_AUTONOMO[0]);
                            variable.setOpciones(VARIABLES_AUTONOMO);
                        } else if (sistemaESTO2.equals("CALEFACCION_ELECTRICA")) {
                            idVariable.setValor(ID_VARIABLES_CALEF_ELEC[0]);
                            variable.setOpciones(VARIABLES_CALEF_ELEC);
                        }

                    }
                } else if (componente.getValor() instanceof EquipoIdeal) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_EQUIPO_IDEAL[0]);
                    variable.setOpciones(VARIABLES_EQUIPO_IDEAL);
                } else if (componente.getValor() instanceof Espacio) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_NINGUNA[0]);
                        variable.setOpciones(VARIABLES_NINGUNA);
                    } else if (calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
                        variable.setValor(0);
                        idVariable.setValor(ID_VARIABLES_ESPACIO_HULC[0]);
                        variable.setOpciones(VARIABLES_ESPACIO_HULC);
                    }

                } else if (componente.getValor() instanceof Zona) {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_ZONA[0]);
                    variable.setOpciones(VARIABLES_ZONA);
                } else {
                    variable.setValor(0);
                    idVariable.setValor(ID_VARIABLES_NINGUNA[0]);
                    variable.setOpciones(VARIABLES_NINGUNA);
                }
                // Runs after every branch, including the ones that changed nothing else, while
                // nombreVariable is not refreshed here.
                nombreComponente.setValor(componente.toString());
            } catch (Exception ex) {
                // An exception skips the remaining updates, leaving them partly applied, and is
                // only logged.
                Logger.getLogger(DatoHorario.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (propiedad.equals(variable)) {
            try {
                if (componente.getValor() instanceof PlantaEnfriadora) {
                    // Example: with index 3, the id is 12 and nombreVariable takes the list
                    // property's text.
                    idVariable.setValor(ID_VARIABLES_ENFRIADORA[variable.getValor()]);
                    nombreVariable.setValor(variable.toString());
                } else if (componente.getValor() instanceof TorreRefrigeracion) {
                    idVariable.setValor(ID_VARIABLES_TORRE[variable.getValor()]);
                    nombreVariable.setValor(variable.toString());
                } else if (componente.getValor() instanceof Caldera) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        idVariable.setValor(ID_VARIABLES_CALDERA[variable.getValor()]);
                        nombreVariable.setValor(variable.toString());
                    } else if (calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
                        // Example: index 2 gives id 3 and the short name "ConsumoCAL" instead of
                        // the display label.
                        idVariable.setValor(ID_VARIABLES_CALDERA_HULC[variable.getValor()]);
                        nombreVariable.setValor(NOMBRE_VARIABLES_CALDERA_HULC[variable.getValor()]);
                    }
                } else if (componente.getValor() instanceof Sistema) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        idVariable.setValor(ID_VARIABLES_SISTEMA[variable.getValor()]);
                        nombreVariable.setValor(variable.toString());
                    } else if (calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
                        String sistemaESTO2 = componente.getValor().getPropiedad("sistemaESTO2").toString();
                        if (sistemaESTO2.equals("AUTONOMO") || sistemaESTO2.equals("AUTONOMO_UE")) {
                            // Example: index 1 gives id 2 and "potTotRef".
                            idVariable.setValor(ID_VARIABLES_AUTONOMO[variable.getValor()]);
                            nombreVariable.setValor(NOMBRE_VARIABLES_AUTONOMO[variable.getValor()]);
                        } else if (sistemaESTO2.equals("CALEFACCION_ELECTRICA")) {
                            idVariable.setValor(ID_VARIABLES_CALEF_ELEC[variable.getValor()]);
                            nombreVariable.setValor(NOMBRE_VARIABLES_CALEF_ELEC[variable.getValor()]);
                        }
                    }
                } else if (componente.getValor() instanceof Zona) {
                    idVariable.setValor(ID_VARIABLES_ZONA[variable.getValor()]);
                    nombreVariable.setValor(variable.toString());
                } else if (componente.getValor() instanceof EquipoIdeal) {
                    // The short name is used here whatever the program option, matching the
                    // unconditional table chosen when the component was set.
                    idVariable.setValor(ID_VARIABLES_EQUIPO_IDEAL[variable.getValor()]);
                    nombreVariable.setValor(NOMBRE_VARIABLES_EQUIPO_IDEAL[variable.getValor()]);
                } else if (componente.getValor() instanceof Espacio) {
                    if (calener.getValor() == calener.getValorOpcion("CALENER-GT") || calener.getValor() == calener.getValorOpcion("CALENER-GT_P34")) {
                        // Only index 0 exists in this table, so any other index throws and ends up
                        // in the catch below.
                        idVariable.setValor(ID_VARIABLES_NINGUNA[variable.getValor()]);
                        nombreVariable.setValor(variable.toString());
                    } else if (calener.getValor() == calener.getValorOpcion("HERRAMIENTA_UNIFICADA")) {
                        idVariable.setValor(ID_VARIABLES_ESPACIO_HULC[variable.getValor()]);
                        nombreVariable.setValor(NOMBRE_VARIABLES_ESPACIO_HULC[variable.getValor()]);
                    }
                } else {
                    // Ignores the index and always stores id 0.
                    idVariable.setValor(ID_VARIABLES_NINGUNA[0]);
                    nombreVariable.setValor(variable.toString());
                }
            } catch (Exception ex) {
                // Out-of-range indexes and casting failures are logged here, leaving idVariable
                // and nombreVariable as they were before the failing call.
                Logger.getLogger(DatoHorario.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
