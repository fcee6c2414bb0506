package TalroTra.componentes;

import jEner.archivo.JeArchivoTxt;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadString;

/**
 * Componente del edificio original, leído de los resultados de la calificación
 */
public abstract class ComponenteOriginal extends ComponentePost {

    protected JePropiedadString tipo;
    protected JePropiedadFloat enerFinAnu;      //energía final anual (kWh)
    protected JePropiedadFloat enerPriAnu;      //energía primaria anual (kWh)
    protected JePropiedadFloat emisionesAnu;    //emisiones anuales (kg CO2)
    protected JePropiedadFloat demandaFrioPdf;  //demanda de frío para el informe (kWh)
    protected JePropiedadFloat demandaCalorPdf; //demanda de calor para el informe (kWh)
    protected JePropiedadBoolean activo;

    public ComponenteOriginal(JeProyecto p) {
        super(p);
        addPropiedad(tipo = new JePropiedadString("tipo", this, ""));
        tipo.setEditable(false);
        tipo.setGuardable(false);
        addPropiedad(activo = new JePropiedadBoolean("activo", this, true));
        addPropiedad(enerFinAnu = new JePropiedadFloat("enerFinAnu", this, 0f));
        addPropiedad(enerPriAnu = new JePropiedadFloat("enerPriAnu", this, 0f));
        addPropiedad(emisionesAnu = new JePropiedadFloat("emisionesAnu", this, 0f));
        addPropiedad(demandaFrioPdf = new JePropiedadFloat("demandaFrioPdf", this, 0f));
        addPropiedad(demandaCalorPdf = new JePropiedadFloat("demandaCalorPdf", this, 0f));
        for (JePropiedadFloat calculada : new JePropiedadFloat[]{enerFinAnu, enerPriAnu, emisionesAnu, demandaFrioPdf, demandaCalorPdf}) {
            calculada.setFormato("0.0");
            calculada.setEditable(false);
            calculada.setGuardable(false);
        }
    }

    /**
     * Obtiene el documento web sobre el estado del componente
     *
     * @return archivo html
     */
    public abstract JeArchivoTxt getHtml() throws Exception;
}
